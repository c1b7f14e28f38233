/*
 * Holds the speeds and on/off switches for the four fair attractions, with defaults taken from
 * Consts. The setters store each value as given, without clamping or range checks.
 * getNumOfShowedAttractions derives its count from the four switches every time it is called, so
 * the count follows every setter call and is never stored.
 */
package cz.norvador.wallp.roll.config;

import cz.norvador.wallp.roll.Consts;

public class AttractionConfig {

	/**
	 * These three speeds are floats, so a setter call can store zero, a negative value or NaN
	 * unchanged.
	 */
	private float ferrisWheelRotationSpeed = Consts.FERRIS_WHEEL_DEFAULT_ROTATION_SPEED;
	private float swingRotationSpeed = Consts.SWING_WHEEL_DEFAULT_ROTATION_SPEED;
	private float carouselHorsesSpeed = Consts.CAROUSEL_DEFAULT_HORSE_SPEED;
	
	/**
	 * Each switch is independent of the others, so any mix of the four, including all off, is
	 * allowed.
	 */
	private boolean showFerrisWheel = Consts.SHOW_FERRIS_WHEEL_DEFAULT;
	private boolean showSwing = Consts.SHOW_SWING_DEFAUL;
	private boolean showCarousel = Consts.SHOW_CAROUSEL_DEFAUL;
	private boolean showTent = Consts.SHOW_TENT_DEFAULT;
	
	public float getFerrisWheelRotationSpeed() {
		return ferrisWheelRotationSpeed;
	}
	public void setFerrisWheelRotationSpeed(float ferrisWheelRotationSpeed) {
		this.ferrisWheelRotationSpeed = ferrisWheelRotationSpeed;
	}
	public float getCarouselHorsesSpeed() {
		return carouselHorsesSpeed;
	}
	public void setCarouselHorsesSpeed(float carouselHorsesSpeed) {
		this.carouselHorsesSpeed = carouselHorsesSpeed;
	}
	public float getSwingRotationSpeed() {
		return swingRotationSpeed;
	}
	public void setSwingRotationSpeed(float swingRotationSpeed) {
		this.swingRotationSpeed = swingRotationSpeed;
	}
	public boolean isShowFerrisWheel() {
		return showFerrisWheel;
	}
	public void setShowFerrisWheel(boolean showFerrisWheel) {
		this.showFerrisWheel = showFerrisWheel;
	}
	public boolean isShowSwing() {
		return showSwing;
	}
	public void setShowSwing(boolean showSwing) {
		this.showSwing = showSwing;
	}
	public boolean isShowCarousel() {
		return showCarousel;
	}
	public void setShowCarousel(boolean showCarousel) {
		this.showCarousel = showCarousel;
	}
	public boolean isShowTent() {
		return showTent;
	}
	public void setShowTent(boolean showTent) {
		this.showTent = showTent;
	}
	/**
	 * Counts the switches that are true, giving a result from 0 to 4. For example, carousel and
	 * tent on with ferris wheel and swing off gives 2.
	 */
	public int getNumOfShowedAttractions(){
		int num = 0;
		if(showCarousel) {
			num ++;
		}
		if(showFerrisWheel) {
			num ++;
		}
		if(showSwing) {
			num ++;
		}
		if(showTent) {
			num ++;
		}
		return num;
	}
}
