/*
 * Swing ride made of a base sprite and a swing sprite 1.65 times the base height, pivoting about
 * its own centre with an angle that follows a cosine of accumulated time.
 */
package cz.norvador.wallp.roll.render.attract;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import cz.norvador.wallp.roll.TextureLoader;

public class Swing extends BaseAttraction {
    private static final float SWING_RELATIVE_HEIGHT = 1.65f;
    private static final float MAX_SWING_ANGLE = 95;

    private static final float SWING_BASE_HEIGHT = 0.45f;
    private static final float SWING_RELATIVE_Y = 0.93f;

    float time = 0;
    float period = 5;

    private float swingOmega;

    private Sprite swing;

    public Swing(TextureLoader textureLoader, float x, float y, float swingOmega){
        super(textureLoader, x, y);
        this.swingOmega = swingOmega;
        setHeight(SWING_BASE_HEIGHT);
        swing = textureLoader.createSpriteFromAtlas(SPRITES_BASE_PATH + "swing-swing");
        float swingHeigth = baseSprite.getHeight()*SWING_RELATIVE_HEIGHT;
        swing.setSize(((swing.getWidth()/swing.getHeight())*swingHeigth),  swingHeigth);
        // Centred origin lets setRotation swing the sprite about the point placed at 93% of the
        // base height.
        swing.setOrigin(swing.getWidth()*0.5f,  swing.getHeight()*0.5f);
    }

    @Override
    String getBaseTextureName() {
        return SPRITES_BASE_PATH + "attr-base";
    }

    @Override
    public void render(SpriteBatch spriteBatch, float timeDiff, float xTranslation) {
        super.render(spriteBatch, timeDiff, xTranslation);

        // time only grows; the cosine keeps the resulting angle periodic.
        time += timeDiff;
        // Angle spans -95 to 95 degrees and starts at 95; swingOmega is in radians per time unit,
        // so an omega of pi gives one full back-and-forth every 2 units.
        float swingAngle = MAX_SWING_ANGLE * MathUtils.cos(swingOmega*time);
        swing.setRotation(swingAngle);
        swing.setPosition( x + (baseSprite.getWidth()*0.5f) - swing.getWidth()*0.5f  + xTranslation, y+baseSprite.getHeight()*SWING_RELATIVE_Y - swing.getHeight()*0.5f);

        swing.draw(spriteBatch);
    }

    @Override
    public void dispose() {
        super.dispose();
        swing.getTexture().dispose();
    }
}
