/*
 * Holds an optional hot air balloon, created only when the background config enables it, drawn
 * inside its own batch begin and end pair on each render, and disposed with the renderer.
 */
package cz.norvador.wallp.roll.render.back;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.BackgroundConfig;

public class MovingObjectsRenderer implements Disposable {

    private HotAirBaloon ballon;

    public MovingObjectsRenderer(BackgroundConfig backgroundConfig, float minX, float maxX, float minY, float maxY, float backlLandscapeMin, SpriteCache spriteCache, TextureLoader textureLoader){
        if(backgroundConfig.isShowHotAirBalloon()){
            ballon = new HotAirBaloon(minX, maxX, minY, maxY, textureLoader);

        }
    }

    public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, float xTranslation, float timeDiff){
        // Null when the balloon is disabled, which makes render and dispose do nothing.
        if(ballon != null){
            // Begins its own batch, so callers must invoke this outside another begin and end
            // pair.
            spriteBatch.begin();
            ballon.render(spriteCache, spriteBatch, xTranslation, timeDiff);
            spriteBatch.end();
        }
    }

    @Override
    public void dispose() {
        if(ballon != null) {
            ballon.dispose();
        }
    }
}
