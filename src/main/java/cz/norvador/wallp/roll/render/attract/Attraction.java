/*
 * Contract for a sized, horizontally movable scene element that draws itself given elapsed time
 * and a horizontal offset.
 */
package cz.norvador.wallp.roll.render.attract;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public interface Attraction extends Disposable {
    public float getX();

    void setX(float newX);

    public float getHeigth();
    public float getWidth();

    public void render(SpriteBatch spriteBatch, float timeDiff, float xTranslation);
}
