/*
 * Animates small balloons that rise from a touch point along wavy paths. A fixed pool of sprites
 * is built once, split into seven groups, and given random images and tilts. releaseBaloons claims
 * a free group and gives each of its balloons a fresh random path and speed, starting at the given
 * height. On each frame, render moves the balloons of every active group upward and draws those
 * below maxY. A group is returned to the pool once all of its balloons have passed maxY.
 * numOfActiveGroups must match the count of true entries in activeGroups, because both are updated
 * together.
 */
package cz.norvador.wallp.roll.render.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.SmallBaloonsConfig;

import java.util.Arrays;

public class SmallBalloons implements Disposable{

	private static float SMALL_BALLOON_WIDTH = 0.02f;
	private static float SMALL_BALLOON_MAX_ANGLE = 15f;
	private static float SMALL_BALLON_MIN_ANGLE = -SMALL_BALLOON_MAX_ANGLE;
	private static int NUM_OF_BALOONS_IN_TEXTURE = 4;
	private static int NUM_OF_PATH_GENERATINH_POINTS = 1;
	private static float PATH_MAX_WIDTH = 0.3f;
	private static float MAX_SPEED = 0.2f;
	/**
	 * Speeds fall between 0.08 and 0.2 height units per second.
	 */
	private static float MIN_SPEED = MAX_SPEED * 0.4f;
	private static int NUM_OF_BALOONS_GROUPS = 7;
	
	private float maxY;
	private int numOfBallonsInGroup;
	private int numOfActiveGroups;
	private int numOfBallons;
	
	private Sprite[] baloons;
	private InterpolatorFloat[] activePaths;
	private float[] baloonsCurrentHeight;
	private float[] baloonsSpeeds;
	
	private boolean[] activeGroups;
	
	
	public SmallBalloons(SmallBaloonsConfig smallBaloonsConfig, float maxY, TextureLoader textureLoader){
		this.maxY = maxY;
		this.numOfBallonsInGroup = smallBaloonsConfig.getNumOfBallonsInGroup();
		// Group g owns indices g*numOfBallonsInGroup up to (g+1)*numOfBallonsInGroup - 1; for
		// example, 3 per group gives 21 sprites.
		this.numOfBallons = NUM_OF_BALOONS_GROUPS * numOfBallonsInGroup;
		
		String[] balloonsNames = new String[NUM_OF_BALOONS_IN_TEXTURE];
		for (int i = 0; i < NUM_OF_BALOONS_IN_TEXTURE; i++){
			balloonsNames[i] = "back/moving/small_balloon0" + (i + 1);
		}
		
		baloons = new Sprite[numOfBallons];
		activePaths = new InterpolatorFloat[baloons.length];
		baloonsCurrentHeight = new float[baloons.length];
		baloonsSpeeds = new float[baloons.length];
		activeGroups = new boolean[NUM_OF_BALOONS_GROUPS];
		Arrays.fill(activeGroups, false);
		
		createActiveBallonsList(textureLoader, balloonsNames);
	}
	
	public void releaseBaloons(float x, float y){
		int group = findInactiveGroup();
		// When all seven groups are in flight, the release is ignored.
		if (group >= 0)
		{
			modifyPaths(x, y, group);
			activeGroups[group] = true;
			numOfActiveGroups++;
		}
	}
	
	private int findInactiveGroup(){
		// The counter check skips the scan when every group is busy.
		if (numOfActiveGroups < NUM_OF_BALOONS_GROUPS){
			for (int i = 0 ; i < activeGroups.length; i++){
				if (!activeGroups[i]){
					return i;
				}
			}
			return -1;
		}
		else {
			return -1;
		}
	}
	
	private void modifyPaths(float x, float y, int groupNum){
		// For example, group 2 with 3 balloons per group covers indices 6, 7 and 8.
		int startIndex = groupNum * numOfBallonsInGroup;
		for (int i = startIndex; i < numOfBallonsInGroup + startIndex; i++){
			// Passes the height span from y to maxY and a horizontal band PATH_MAX_WIDTH wide
			// centred on x; render evaluates the path by height to get x.
			activePaths[i] =  CubicSplineFactory.createRandomCubicSplineWithGivenBeginning(y, maxY, x - PATH_MAX_WIDTH / 2f, x + PATH_MAX_WIDTH / 2f, x, NUM_OF_PATH_GENERATINH_POINTS, RandomGenerator.getRandom());
			baloonsCurrentHeight[i] = y;
			baloonsSpeeds[i] = RandomGenerator.nextFloatWithinRange(MIN_SPEED, MAX_SPEED);
		}
	}

	private void createActiveBallonsList(TextureLoader textureLoader,String[] balloonsNames) {
		int num = baloons.length;
		for (int i = 0; i < num; i++){
			// Picks one of the four balloon images at random for each pooled sprite; the choice
			// stays fixed for reuse.
			Sprite smallBallon = textureLoader.createSpriteFromAtlas(balloonsNames[RandomGenerator.nextInt(balloonsNames.length)]);
			smallBallon.setSize(SMALL_BALLOON_WIDTH, smallBallon.getHeight() / smallBallon.getWidth() * SMALL_BALLOON_WIDTH);
			smallBallon.setOrigin(smallBallon.getWidth() / 2f, smallBallon.getHeight() / 2f);
			
			// Each balloon keeps a fixed random tilt between -15 and 15 degrees.
			float angle = RandomGenerator.nextFloatWithinRange(SMALL_BALLON_MIN_ANGLE, SMALL_BALLOON_MAX_ANGLE);
			smallBallon.setRotation(angle);
			baloons[i] = smallBallon;
		}
	}

	@Override
	public void dispose() {
	}

	public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, float xTranslation, float timeDiff) {
		if (numOfActiveGroups > 0){
			spriteBatch.begin();
			for (int k = 0; k < activeGroups.length; k++){
				if (activeGroups[k])
				{
					float smallestHeihgt = Float.MAX_VALUE;
					int groupIndexStart = k * numOfBallonsInGroup;
					for (int i = groupIndexStart; i < numOfBallonsInGroup + groupIndexStart; i++){
						// Height rises by speed times elapsed time; for example, 0.2 * 0.016 s
						// adds 0.0032.
						baloonsCurrentHeight[i] += (baloonsSpeeds[i] * timeDiff);
						float height = baloonsCurrentHeight[i];
						// Balloons past maxY are still advanced but are neither drawn nor counted.
						if (!(height > maxY))
						{
							if (smallestHeihgt > height){
								smallestHeihgt = height;
							}
							float x = activePaths[i].interp(height);
							Sprite ballon = baloons[i];
							ballon.setPosition(x, height);
							ballon.draw(spriteBatch);
						}
					}
					// the whole group has flown away
					if (smallestHeihgt > maxY){
						// If no balloon in the group was drawn, smallestHeihgt stays at
						// Float.MAX_VALUE, which passes the test above and frees the group.
						activeGroups[k] = false;
						numOfActiveGroups--;
					}
				}
			}
			spriteBatch.end();
		}
	}
}
