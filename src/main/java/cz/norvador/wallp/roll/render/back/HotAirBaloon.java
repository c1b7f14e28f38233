/*
 * Balloon drifting horizontally between minX and maxX at a random speed and direction, its height
 * read from a random cubic spline of x made from the given bounds. Once it is more than its own
 * width past either end, a new spline, speed and direction are drawn and it restarts at the edge
 * it travels away from.
 */
package cz.norvador.wallp.roll.render.back;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;

public class HotAirBaloon implements Disposable {
    private static float HOT_AIR_BALLON_WIDTH = 0.1f;
    private static int NUM_OF_PATH_GENERATINH_POINTS = 3;
    private static float MIN_SPEED = 0.01f;
    private static float MAX_SPEED = 0.03f;
    private float currentX;
    private InterpolatorFloat path;
    private float speed;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private Sprite ballon;

    public HotAirBaloon(float minX, float maxX, float minY, float maxY, TextureLoader textuteLoader) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        ballon = textuteLoader.createSpriteFromAtlas("back/moving/ballon01");
        ballon.setSize(HOT_AIR_BALLON_WIDTH,(ballon.getHeight()/ballon.getWidth())*HOT_AIR_BALLON_WIDTH);

        generatePath();
    }

    private void generatePath(){
        path = CubicSplineFactory.createRandomCubicSpline(minX, maxX, minY, maxY, NUM_OF_PATH_GENERATINH_POINTS, RandomGenerator.getRandom());
        speed = RandomGenerator.nextFloatWithinRange(MIN_SPEED, MAX_SPEED);
        // Even odds of each direction; the start edge then follows the sign, minX for rightward
        // and maxX for leftward.
        if(RandomGenerator.nextBoolean()){
            speed = -speed;
        }

        if(speed>0){
            // Object is going to right
            currentX = minX;
        } else {
            currentX = maxX;
        }
    }

    public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, float xTranslation, float timeDiff) {
        // Tested before the step, so a fresh path starts the frame after the balloon has left.
        if( (currentX - HOT_AIR_BALLON_WIDTH) > maxX ||
                (currentX  +HOT_AIR_BALLON_WIDTH < minX) ) {
            generatePath();
        }

        currentX += speed * timeDiff;

        // The spline is evaluated at the untranslated x, so the path stays fixed in world space
        // while only the drawn position shifts.
        ballon.setPosition(currentX+xTranslation, path.interp(currentX));
        ballon.draw(spriteBatch);
    }


    @Override
    public void dispose() {

    }
}
