/*
 * Carousel made of a base sprite and a horse sprite that moves up and down at a constant speed
 * between two heights derived from the base, reversing at each end and staying centred on the base
 * horizontally.
 */
package cz.norvador.wallp.roll.render.attract;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import cz.norvador.wallp.roll.TextureLoader;

public class Carousel extends BaseAttraction{
    private static float CAROUSEL_WIDTH = 0.6f;
    private static float HORSES_WIDTH_MILIPLIER = 0.8f;

    private static float HORSES_MAX_Y_MULIPLIER = 0.59f;
    private static float HORSES_MIN_Y_MULIPLIER = 0.17f;

    private boolean up = true;

    private float speed;

    private Sprite horses;

    private float horseMaxY;
    private float horseMinY;
    private float horsesY;


    public Carousel(TextureLoader textureLoader, float x, float y, float horsesSpeed){
        super(textureLoader, x, y);
        speed = horsesSpeed;

        // Must precede the horse setup, which reads the base width and height.
        setWidth(CAROUSEL_WIDTH);

        horses = textureLoader.createSpriteFromAtlas(SPRITES_BASE_PATH + "carousel-horses");

        float horsesWidth = baseSprite.getWidth()*HORSES_WIDTH_MILIPLIER;
        horses.setSize(horsesWidth, (horses.getHeight()/horses.getWidth())*horsesWidth);

        // The horses' top may reach 59% of the base height above y and their bottom may drop to
        // 17%; they start midway, moving up.
        horseMaxY = y+ (baseSprite.getHeight()*HORSES_MAX_Y_MULIPLIER) - horses.getHeight();
        horseMinY = y+ (baseSprite.getHeight()*HORSES_MIN_Y_MULIPLIER);
        horsesY = (horseMaxY+horseMinY)/2;
    }

    @Override
    String getBaseTextureName() {
        return SPRITES_BASE_PATH +"carousel-base";
    }

    @Override
    public void render(SpriteBatch spriteBatch, float timeDiff, float xTranslation) {
        super.render(spriteBatch, timeDiff, xTranslation);

        if(up){
            horsesY += (speed * timeDiff);
        } else {
            horsesY -= (speed * timeDiff);
        }

        // Overshoot is clamped and the direction flipped, e.g. at max minus 0.02 with speed 0.1
        // and timeDiff 0.5 the step of 0.05 lands on max and turns the horses down.
        if(horsesY > horseMaxY){
            horsesY = horseMaxY;
            up = false;
        }

        if(horsesY < horseMinY){
            horsesY = horseMinY;
            up = true;
        }

        horses.setPosition( x+xTranslation + (baseSprite.getWidth()*0.5f) - horses.getWidth()*0.5f, horsesY);
        horses.draw(spriteBatch);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
