/*
 * Places and draws the enabled fairground attractions as a background layer. The constructor fills
 * an array, sized by the config's count, with each enabled attraction at a random height between
 * minY and maxY, shuffles their order and spaces them evenly across the given width. render draws
 * them all in one batch, shifted by a fraction of the camera position, and dispose releases each
 * one.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.AttractionConfig;
import cz.norvador.wallp.roll.render.attract.Attraction;
import cz.norvador.wallp.roll.render.attract.Carousel;
import cz.norvador.wallp.roll.render.attract.FerrisWheel;
import cz.norvador.wallp.roll.render.attract.Swing;
import cz.norvador.wallp.roll.render.attract.Tent;

public class AttractionRenderer implements Disposable {
	private float attractionsWidth; // overall width over which the attractions are distributed
	private float translationFactor;
	private Attraction[] attractions;

	public AttractionRenderer(float minY, float maxY, float minX, float maxX, float attractionWidth, float translationFactor, TextureLoader textureLoader, AttractionConfig attractionsConfig) {
		this.attractionsWidth = attractionWidth;
		this.translationFactor = translationFactor;

		// The array length comes from the config count, so it must equal the number of enabled
		// flags: fewer slots overflow in the i++ writes below, and more leave null slots.
		attractions = new Attraction[attractionsConfig.getNumOfShowedAttractions()];
		int i = 0;
		if (attractionsConfig.isShowFerrisWheel()) {
			attractions[i++] = new FerrisWheel(textureLoader, 1.5f, RandomGenerator.nextFloatWithinRange(minY, maxY),
					attractionsConfig.getFerrisWheelRotationSpeed());
		}
		if (attractionsConfig.isShowCarousel()) {
			attractions[i++] = new Carousel(textureLoader, 2.5f, RandomGenerator.nextFloatWithinRange(minY, maxY),
					attractionsConfig.getCarouselHorsesSpeed());
		}
		if (attractionsConfig.isShowSwing()) {
			attractions[i++] = new Swing(textureLoader, 0.5f, RandomGenerator.nextFloatWithinRange(minY, maxY),
					attractionsConfig.getSwingRotationSpeed());
		}
		if (attractionsConfig.isShowTent()) {
			attractions[i++] = new Tent(textureLoader, 0f, RandomGenerator.nextFloatWithinRange(minY, maxY));
		}

		// Shuffling before positioning makes the left-to-right order of the attractions random.
		RandomGenerator.shuffleArray(attractions);

		setAttractionPositions(attractionsWidth);
	}

	/**
	 * Sets automatically the positions on the X axis of the attractions based on
	 * their width.
	 * 
	 * @param overalWidth
	 */
	private void setAttractionPositions(float overalWidth) {
		float widthSum = 0f;
		for (int i = 0; i < attractions.length; i++) {
			widthSum += attractions[i].getWidth();
		}

		float spareSpace = overalWidth - widthSum;
		// Gaps are equal before, between and after the attractions: a width of 10 with attractions
		// of widths 2 and 3 leaves 5, split into 3 gaps of about 1.67, so they start at x 1.67 and
		// 5.33.
		float gap = spareSpace / (attractions.length + 1);

		float posX = gap;
		for (int i = 0; i < attractions.length; i++) {
			attractions[i].setX(posX);
			posX += attractions[i].getWidth() + gap;
		}
	}

	public void render(SpriteBatch batch, float currentCameraXPosition, float timeDiff) {
		// horizontal translation of the attractions derived from the camera position
		float posXtranslation = translationFactor * currentCameraXPosition;

		batch.begin();
		for(int i = 0 ; i < attractions.length ; i++) {
			attractions[i].render(batch, timeDiff, posXtranslation);
		}
		batch.end();
		// Restores the batch's default shader once drawing ends.
		batch.setShader(null);
	}
	
	@Override
	public void dispose() {
		for(int i = 0 ; i < attractions.length ; i++) {
			attractions[i].dispose();
		}	
	}
}
