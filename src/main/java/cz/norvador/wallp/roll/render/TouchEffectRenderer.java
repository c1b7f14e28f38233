/*
 * Passes touch positions and per-frame rendering on to a small-balloons effect. The effect is
 * created only when the configuration enables balloon release; otherwise both calls do nothing.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;

import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.SmallBaloonsConfig;
import cz.norvador.wallp.roll.config.TouchEffectsConfig;
import cz.norvador.wallp.roll.render.effect.SmallBalloons;

public class TouchEffectRenderer {

	/**
	 * Stays null when balloon release is disabled, so onTouch and render check it first.
	 */
	private SmallBalloons smallBallons;
	
	public TouchEffectRenderer(TouchEffectsConfig touchConfig, float maxY, TextureLoader textureLoader) {
		
		SmallBaloonsConfig ballConf = touchConfig.getSmallBaloonsConfig();
		if(ballConf.isBaloonsReleaseEnabled()){
			smallBallons = new SmallBalloons(ballConf, maxY, textureLoader);
		}
	}
	
	public void onTouch(float x, float y){
		if(smallBallons != null)
			smallBallons.releaseBaloons(x, y);
	}
	
	public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, float timeDiff){
		if(smallBallons != null)
			smallBallons.render(spriteCache, spriteBatch, 0f, timeDiff);
	}
}
