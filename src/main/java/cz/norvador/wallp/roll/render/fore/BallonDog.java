/*
 * Moves a dog sprite horizontally across the range minX to maxX along a random spline. The spline
 * lies in a band starting at the landscape top and reaching a tenth of maxY above it. generatePath
 * picks a new path, a speed of 0.1 to 0.3 with a random direction, and a start at the matching
 * edge. render restarts the pass once the dog is a full width outside the range. A touch on the
 * dog adds an extra speed that fades linearly to nothing over one second.
 */
package cz.norvador.wallp.roll.render.fore;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;

public class BallonDog {

	private final static float DOG_HEIGHT = 0.1f;
	private final static float MAX_Y_POS_MULTIPLICATOR = 0.1f;
	private static int NUM_OF_PATH_GENERATINH_POINTS = 15;
	private static float MIN_SPEED = 0.1f;
	private static float MAX_SPEED = 0.3f;
	private static float TOUCH_RESPONSE_SPEED_UP = 2 * MAX_SPEED;
	private static float TOUCH_RESPONSE_SPEED_UP_DURATION = 1f;

	private float currentX;
	private InterpolatorFloat path;
	private float speed;
	private float speedUpTime;
	private boolean touchSpeedup;
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;
	private Interpolation speedupIterpolation;

	private Sprite dog;

	public BallonDog(float minX, float maxX, float maxY, float maxLandscapeHeight, InterpolatorFloat landscape, TextureLoader textureLoader) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = maxLandscapeHeight;
		// The top of the band is 10% of maxY above the highest landscape point.
		this.maxY = maxY * MAX_Y_POS_MULTIPLICATOR + maxLandscapeHeight;
		speedupIterpolation = Interpolation.linear;

		dog = textureLoader.createSpriteFromAtlas("dog");

		// Height is fixed at DOG_HEIGHT and width keeps the image's aspect ratio.
		dog.setSize(dog.getWidth() / dog.getHeight() * DOG_HEIGHT, DOG_HEIGHT);
		dog.setOrigin(dog.getWidth() / 2f, dog.getHeight() / 2f);

		generatePath();
	}

	public void render(SpriteBatch spriteBatch, float timeDiff) {
		if ((currentX - dog.getWidth() > maxX)
				|| (currentX + dog.getWidth() < minX))
		{
			generatePath();
		}
		if (touchSpeedup){
			if (speed > 0)
			{
				// The extra speed is 0.6 * (1 - t/1); at t = 0.5 s it adds 0.3 in the current
				// direction of motion, and the else branch subtracts it for leftward motion.
				currentX += (speed + (TOUCH_RESPONSE_SPEED_UP * (1 - speedupIterpolation.apply(speedUpTime / TOUCH_RESPONSE_SPEED_UP_DURATION)))) * timeDiff;
			}
			else {
				currentX += (speed - (TOUCH_RESPONSE_SPEED_UP * (1 - speedupIterpolation.apply(speedUpTime / TOUCH_RESPONSE_SPEED_UP_DURATION)))) * timeDiff;
			}
			speedUpTime += timeDiff;
			if (speedUpTime >= TOUCH_RESPONSE_SPEED_UP_DURATION){
				touchSpeedup = false;
			}

		}
		else {
			currentX += speed * timeDiff;
		}
		dog.setPosition(currentX, path.interp(currentX));
		// Tilt is the path's y1interp value at currentX scaled by 150.
		dog.setRotation(path.y1interp(currentX) * 150);
		dog.draw(spriteBatch);
	}

	private void generatePath() {
		path = CubicSplineFactory.createRandomCubicSpline(minX, maxX,
				minY, maxY,	NUM_OF_PATH_GENERATINH_POINTS, RandomGenerator.getRandom());
		speed = RandomGenerator.nextFloatWithinRange(MIN_SPEED, MAX_SPEED);
		if (RandomGenerator.nextBoolean()) {
			speed *= -1;
		}
		if (RandomGenerator.nextBoolean()) {
			// Sprite.flip toggles the current flip, so the facing is random on each pass and
			// independent of the direction of travel.
			dog.flip(true, false);
		}
		// Starts at the edge from which the dog moves inward.
		if (speed > 0) {
			currentX = minX;
		} else {
			currentX = maxX;
		}
	}
	
	private void doSpeedUp(){
		// Touching again during a boost restarts it at full strength.
		speedUpTime = 0;
		touchSpeedup = true;
	}
	
	/**
	 * Coordinates have to be translated
	 */
	public void onTouch(float x, float y){
		// The bounding rectangle is in world coordinates, so x and y must be translated into the
		// same space.
		if (dog.getBoundingRectangle().contains(x, y)){
			doSpeedUp();
		}
	}
}
