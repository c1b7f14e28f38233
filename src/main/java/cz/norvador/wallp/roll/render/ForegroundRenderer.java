/*
 * Holds the optional foreground pieces, a billboard and a balloon dog, each created only when its
 * config flag is set and left null otherwise. render and onTouch forward to whichever exist; the
 * billboard is drawn first so the dog paints over it, and every touch goes to both.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.ForegroundConfig;
import cz.norvador.wallp.roll.render.fore.BallonDog;
import cz.norvador.wallp.roll.render.fore.UnlockBilboard;

/**
 * Renders foreground objects like billboard or balloon dog
 */
public class ForegroundRenderer implements Disposable{
    private UnlockBilboard unlockBilboard = null;
    private BallonDog ballonDog;
    
    public ForegroundRenderer(ForegroundConfig foregroundConfig, Runnable onBilboardTap, float minX, float MaxX, float minY, float maxY, float maxForegroudLandscaleHeight, InterpolatorFloat landscape, TextureLoader textureLoader) {
        if (foregroundConfig.isShowBillboard()) {
            unlockBilboard = new UnlockBilboard(onBilboardTap, minX, MaxX, landscape, textureLoader);
        }

        if (foregroundConfig.isShowBalloonDog()) {
            ballonDog = new BallonDog(minX, MaxX, maxY, maxForegroudLandscaleHeight, landscape, textureLoader);
        }
    }

    public void render(SpriteBatch spriteBatch, float timeDiff) {
        // Skips begin and end entirely when neither piece exists.
        if (unlockBilboard != null || ballonDog != null) {
            spriteBatch.begin();
            if (unlockBilboard != null)
                unlockBilboard.render(spriteBatch);
            if (ballonDog != null)
                ballonDog.render(spriteBatch, timeDiff);
            spriteBatch.end();
        }
    }

    /**
     * Both pieces see every touch; neither one stops the other from reacting.
     */
    public void onTouch(float x, float y) {
        if (unlockBilboard != null) {
            unlockBilboard.onTouch(x, y);
        }

        if (ballonDog != null) {
            ballonDog.onTouch(x, y);
        }
    }

    @Override
    public void dispose() {

    }

}
