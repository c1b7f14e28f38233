/*
 * Draws a row of lights hung below a path and blinks them one group at a time. The constructor
 * cuts a texture strip into six equal sprites, using the first as the unlit image and the other
 * five as lit images, one per group. For each group it records two sprite caches at the same
 * positions, one lit and one unlit. Each render call lights one group's cache and draws every
 * other group's unlit cache, switching groups every half second. The cache IDs belong to the
 * SpriteCache passed to the constructor, so render must be given that same cache.
 */
package cz.norvador.wallp.roll.render.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.wallp.roll.TextureLoader;

/**
 * Lights distributed along a path, blinking group by group.
 */
@Deprecated
public class LightsEffects implements Disposable{

	private static float LIGHTS_WIDTH = 0.05f;
	private static int NUM_OF_LIGHTS = 0;
	private static int NUM_OF_LIGHTS_IN_TEXTURE = 6;
	/**
	 * Rounds the lights-per-group count; with NUM_OF_LIGHTS at 0 this is round(0/6) = 0.
	 */
	private static int NUM_OF_ONE_TEXTURE_LIGHTS = Math.round((float)NUM_OF_LIGHTS/NUM_OF_LIGHTS_IN_TEXTURE);
	
	float time = 0f;
	int activeGroup = 0;
	
	private Texture lightsTexture;
	
	private Sprite[] lightsSprites;
	private int[] lightsCachesIDs;
	private int[] lightsOffCachesIDs;
	
	public LightsEffects(SpriteCache spriteCache, InterpolatorFloat path, float minPathParam, float maxPathParam, TextureLoader textureLoader){
		lightsTexture = textureLoader.loadTexture("lights.png");
		lightsTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		// Each image in the strip is one sixth of the texture width.
		float lightWidth = (float)lightsTexture.getWidth() / NUM_OF_LIGHTS_IN_TEXTURE;
		
		lightsSprites = new Sprite[NUM_OF_LIGHTS_IN_TEXTURE];
		// Five cache slots, one per lit image, because index 0 is the unlit image shared by all
		// groups.
		lightsCachesIDs = new int[lightsSprites.length - 1];
		lightsOffCachesIDs = new int[lightsSprites.length - 1];
		
		float x = 0f;
		int y = 0;
		for (int i = 0; i < NUM_OF_LIGHTS_IN_TEXTURE; i++){
			Sprite light = new Sprite(new TextureRegion(lightsTexture, Math.round(x), y, Math.round(lightWidth),  lightsTexture.getHeight()));
			// Scales the sprite to LIGHTS_WIDTH world units and keeps the image's aspect ratio.
			light.setSize(LIGHTS_WIDTH, light.getHeight() / light.getWidth() * LIGHTS_WIDTH);
			light.setOrigin(light.getWidth() / 2f, light.getHeight() / 2f);
			x += lightWidth;
			lightsSprites[i] = light;
		}
		distributeLigthsAlongPath(path, minPathParam, maxPathParam, spriteCache);
	}

	private void distributeLigthsAlongPath(InterpolatorFloat path, float minPathParam, float maxPathParam, SpriteCache spriteCache) {
		float lightsDelta = (maxPathParam - minPathParam) / NUM_OF_LIGHTS;
		// With no lights the spacing is infinite, so no light is placed.
		int lastLightInGroup = NUM_OF_LIGHTS > 0 ? NUM_OF_ONE_TEXTURE_LIGHTS : -1;
		// Groups interleave along the path: group i takes lights i, i+5, i+10, and so on, each one
		// five spacings apart.
		float groupDelta = (NUM_OF_LIGHTS_IN_TEXTURE-1) * lightsDelta;
		Sprite lightOff = lightsSprites[0];
		for (int i = 0; i < NUM_OF_LIGHTS_IN_TEXTURE - 1 ; i++){
			float x = minPathParam + i * lightsDelta;
			Sprite light = lightsSprites[i + 1];
			spriteCache.beginCache();
			int j;
			for (j = 0 ; j <= lastLightInGroup; j++){
				// Centres the light horizontally on x and hangs it so that its top edge sits on
				// the path.
				light.setPosition(x - light.getWidth() / 2f, path.interp(x) - light.getHeight());
				spriteCache.add(light);
				x += groupDelta;
			}			
			lightsCachesIDs[i] = spriteCache.endCache();
			
			// Resets x so the unlit cache takes exactly the same positions as the lit one.
			x = minPathParam + i * lightsDelta;
			spriteCache.beginCache();
			for (j = 0 ; j <= lastLightInGroup; j++){
				lightOff.setPosition(x - lightOff.getWidth() / 2f, path.interp(x) - lightOff.getHeight());
				spriteCache.add(lightOff);
				x += groupDelta;
			}
			lightsOffCachesIDs[i] = spriteCache.endCache();
		}
	}

	public void render(SpriteCache spriteCache, float timeDiff) {
		// Enables blending on every frame so the light textures' transparency is drawn.
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		time += timeDiff;
		// The timer is reset to zero instead of reduced by 0.5, so any overshoot past the interval
		// is dropped.
		if (time > 0.5f){
			// Cycles through groups 0 to 4 and then wraps back to 0.
			activeGroup = (activeGroup + 1) % (NUM_OF_LIGHTS_IN_TEXTURE - 1);
			time = 0f;
		}
		
		spriteCache.begin();
		for (int i = 0; i < NUM_OF_LIGHTS_IN_TEXTURE - 1; i++){
			if (i == activeGroup){
				spriteCache.draw(lightsCachesIDs[i]);
			}
			else {
				spriteCache.draw(lightsOffCachesIDs[i]);
			}
		}
		spriteCache.end();
	}

	@Override
	public void dispose() {
		// Releases only the texture; the sprite cache was passed in and is not disposed here.
		lightsTexture.dispose();
	}	
}
