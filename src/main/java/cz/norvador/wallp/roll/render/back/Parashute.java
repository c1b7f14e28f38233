/*
 * Parachute falling from maxY at a random speed, its x read from a random spline of height and its
 * tilt swinging with a sine of height. When it is wholly below minY it restarts at the top with a
 * new path and speed. It loads and disposes its own texture file rather than taking a region from
 * the atlas.
 */
package cz.norvador.wallp.roll.render.back;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;

public class Parashute implements Disposable {
    private static float PARASHUTE_BALLON_WIDTH = 0.08f;
    private static int NUM_OF_PATH_GENERATINH_POINTS = 2;
    private static float MIN_SPEED = 0.02f;
    private static float MAX_SPEED = 0.04f;
    private float currentHeight;
    private InterpolatorFloat path;
    private float speed;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private Sprite parashute;

    @Deprecated
    public Parashute(float minX, float maxX, float minY, float maxY, TextureLoader textuteLoader) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        Texture ballonTexture = textuteLoader.loadTexture("back/moving/para01.png");
        // Mipmap filtering when the texture is minified, plain linear filtering when magnified.
        ballonTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        parashute = new Sprite(ballonTexture);
        parashute.setSize(PARASHUTE_BALLON_WIDTH,(parashute.getHeight()/parashute.getWidth())*PARASHUTE_BALLON_WIDTH);
        // Centred origin keeps the tilt about the parachute's middle.
        parashute.setOrigin(parashute.getWidth()/2,parashute.getHeight()/2);

        generatePath();
    }

    private void generatePath(){
        // Axes are swapped compared with the balloon: the spline maps height to x, giving
        // horizontal drift as it falls.
        path = CubicSplineFactory.createRandomCubicSpline( minY, maxY, minX, maxX, NUM_OF_PATH_GENERATINH_POINTS, RandomGenerator.getRandom());
        speed = RandomGenerator.nextFloatWithinRange(MIN_SPEED, MAX_SPEED);
        currentHeight = maxY;
    }

    public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, float xTranslation, float timeDiff) {
        // Compares the sprite's top edge, so the reset waits until the whole sprite is below minY.
        if( (currentHeight + parashute.getHeight()) < minY) {
            generatePath();
        }

        currentHeight -= speed * timeDiff;

        // Tilt stays within plus or minus 20 degrees; with maxY of 1 the sine argument falls by pi
        // for each drop of about 0.063, swinging it side to side, and maxY must be non-zero.
        float angle = 20* MathUtils.sin(50*currentHeight/maxY);
        parashute.setRotation(angle);

        parashute.setPosition( path.interp(currentHeight)+xTranslation, currentHeight);
        parashute.draw(spriteBatch);
    }


    @Override
    public void dispose() {
        parashute.getTexture().dispose();
    }
}
