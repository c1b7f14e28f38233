/*
 * Places an unlock billboard at a random x on the landscape, draws it, and runs the supplied
 * callback when a touch falls inside its bounds.
 */
package cz.norvador.wallp.roll.render.fore;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;

public class UnlockBilboard {

	private final static float BILBOARD_HEIGHT = 0.2f;

	private Runnable onBillboardTap;
	private Sprite billboard;

	public UnlockBilboard(Runnable onBillboardTap,  float minX, float MaxX, InterpolatorFloat landscape, TextureLoader textureLoader) {
		this.onBillboardTap = onBillboardTap;

		billboard = textureLoader.createSpriteFromAtlas("unlock-bilboard");
		billboard.setSize(billboard.getWidth() / billboard.getHeight() * BILBOARD_HEIGHT, BILBOARD_HEIGHT);
		// Caps the range at MaxX minus the width so the right edge stays within MaxX.
		float pos = RandomGenerator.nextFloatWithinRange(minX, MaxX - billboard.getWidth());
		// Sinks the billboard below the landscape line by height times BILBOARD_HEIGHT, so 0.2 *
		// 0.2 = 0.04.
		billboard.setPosition(pos, landscape.interp(pos) - billboard.getHeight() * BILBOARD_HEIGHT);
	}

	public void render(SpriteBatch spriteBatch) {
		billboard.draw(spriteBatch);
	}

	/**
	 * Coordinates have to be translated
	 */
	public void onTouch(float x, float y){
		if (billboard.getBoundingRectangle().contains(x, y)){
			// With no callback, a tap does nothing.
			if (onBillboardTap != null){
				onBillboardTap.run();
			}
		}
	}
}
