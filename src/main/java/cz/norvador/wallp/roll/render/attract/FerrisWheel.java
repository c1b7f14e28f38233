/*
 * Ferris wheel made of a base sprite of fixed height and a wheel sprite 0.675 units wide that
 * turns about its own centre at a constant rate.
 */
package cz.norvador.wallp.roll.render.attract;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import cz.norvador.wallp.roll.TextureLoader;

public class FerrisWheel extends BaseAttraction {
    private static final float FERRIS_WHEEL_BASE_HEIGHT = 0.45f;
    private static final float FERRIS_WHEEL_WIDTH = 0.45f;

    private static final float WHEEL_RELATIVE_Y = 0.93f;

    private static final float WHEEL_WIDTH = FERRIS_WHEEL_WIDTH*1.5f;
    private float rotationSpeed;

    /**
     * Wheel of the ferris wheel
     */
    private Sprite wheel;

    public FerrisWheel(TextureLoader textureLoader, float x, float y, float rotationSpeed){
        super(textureLoader, x, y);
        setHeight(FERRIS_WHEEL_BASE_HEIGHT);
        this.rotationSpeed = rotationSpeed;
        wheel = textureLoader.createSpriteFromAtlas(SPRITES_BASE_PATH + "ferris-wheel");

        wheel.setSize(WHEEL_WIDTH,(wheel.getHeight()/wheel.getWidth())*WHEEL_WIDTH);
        // Centred origin makes rotate spin the wheel in place rather than about its corner.
        wheel.setOrigin(wheel.getWidth()*0.5f,  wheel.getHeight()*0.5f);
    }

    @Override
    String getBaseTextureName() {
        return SPRITES_BASE_PATH + "attr-base";
    }

    @Override
    public void render(SpriteBatch spriteBatch, float timeDiff, float xTranslation) {
        super.render(spriteBatch, timeDiff, xTranslation);
        // Wheel centre sits horizontally over the base centre and at 93% of the base height,
        // recomputed each frame so xTranslation and setX apply.
        wheel.setPosition( x + (baseSprite.getWidth()*0.5f) - wheel.getWidth()*0.5f  + xTranslation, y+baseSprite.getHeight()*WHEEL_RELATIVE_Y - wheel.getHeight()*0.5f);
        // Rotation accumulates in the sprite, adding rotationSpeed times timeDiff degrees each
        // frame.
        wheel.rotate(rotationSpeed*timeDiff);
        wheel.draw(spriteBatch);
    }

    @Override
    public void dispose() {
        super.dispose();
        wheel.getTexture().dispose();
    }
}
