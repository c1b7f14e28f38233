/*
 * Stores a named colour theme as plain strings, one for each painted area: the back landscape, the
 * left and right sky, background objects, clouds, sun, and the mid and foreground landscapes. The
 * getters and setters only store and return these strings and do no parsing or validation. Each
 * default is written as eight hex digits, the same RRGGBBAA form that libGDX Color.toString
 * produces.
 */
package cz.norvador.wallp.roll.config;

import com.badlogic.gdx.graphics.Color;

import cz.norvador.wallp.roll.Consts;

public class ColorTheme {

	/**
	 * The theme name comes from Consts, so every new theme starts with the same name until setName
	 * changes it.
	 */
	private String name = Consts.DEFAULT_COLOR_THEME;
	
	/**
	 * Several areas are split into a top and a bottom colour stored as separate strings. Nothing
	 * in this class ties a top colour to its bottom colour.
	 */
	private String backLandscapeTopColor = "6194bbff";
	private String backLandscapeBottomColor = "bbd6ebff";
	private String leftTopSkyColor = "b2c1f0ff";
	/**
	 * Color.WHITE.toString() produces the same eight-hex-digit text as the literal defaults, so
	 * this field is stored in the same form as the rest.
	 */
	private String leftBottomSkyColor = Color.WHITE.toString();
	private String rightTopSkyColor = "b2c1f0ff";
	private String rightBottomSkyColor = "e2c1f0ff";
	private String backgroundObjectsColor = "204d3fff";
	private String cloudsTintColor = Color.WHITE.toString();
	private String sunTintColor = "eba730ff";
	
	/**
	 * The mid landscape top and bottom defaults are the same string, unlike the other top and
	 * bottom pairs.
	 */
	private String midLandscapeTopColor = "667985ff";
	private String midLandscapeBottomColor = "667985ff";
	private String foregroundLandscapeTopColor = "1f5a7bff";
	private String foregroundLandscapeBottomColor = "0e222eff";
	
	/**
	 * Any string is accepted by this and the other setters below, including null or one that is
	 * not a hex colour.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBackLandscapeTopColor() {
		return backLandscapeTopColor;
	}

	public void setBackLandscapeTopColor(String backLandscapeTopColor) {
		this.backLandscapeTopColor = backLandscapeTopColor;
	}

	public String getBackLandscapeBottomColor() {
		return backLandscapeBottomColor;
	}

	public void setBackLandscapeBottomColor(String backLandscapeBottomColor) {
		this.backLandscapeBottomColor = backLandscapeBottomColor;
	}

	public String getLeftTopSkyColor() {
		return leftTopSkyColor;
	}

	public void setLeftTopSkyColor(String leftTopSkyColor) {
		this.leftTopSkyColor = leftTopSkyColor;
	}

	public String getLeftBottomSkyColor() {
		return leftBottomSkyColor;
	}

	public void setLeftBottomSkyColor(String leftBottomSkyColor) {
		this.leftBottomSkyColor = leftBottomSkyColor;
	}

	public String getRightTopSkyColor() {
		return rightTopSkyColor;
	}

	public void setRightTopSkyColor(String rightTopSkyColor) {
		this.rightTopSkyColor = rightTopSkyColor;
	}

	public String getRightBottomSkyColor() {
		return rightBottomSkyColor;
	}

	public void setRightBottomSkyColor(String rightBottomSkyColor) {
		this.rightBottomSkyColor = rightBottomSkyColor;
	}

	public String getBackgroundObjectsColor() {
		return backgroundObjectsColor;
	}

	public void setBackgroundObjectsColor(String backgroundObjectsColor) {
		this.backgroundObjectsColor = backgroundObjectsColor;
	}

	public String getCloudsTintColor() {
		return cloudsTintColor;
	}

	public void setCloudsTintColor(String cloudsTintColor) {
		this.cloudsTintColor = cloudsTintColor;
	}

	public String getSunTintColor() {
		return sunTintColor;
	}

	public void setSunTintColor(String sunTintColor) {
		this.sunTintColor = sunTintColor;
	}

	public String getMidLandscapeTopColor() {
		return midLandscapeTopColor;
	}

	public void setMidLandscapeTopColor(String midLandscapeTopColor) {
		this.midLandscapeTopColor = midLandscapeTopColor;
	}

	public String getMidLandscapeBottomColor() {
		return midLandscapeBottomColor;
	}

	public void setMidLandscapeBottomColor(String midLandscapeBottomColor) {
		this.midLandscapeBottomColor = midLandscapeBottomColor;
	}

	public String getForegroundLandscapeTopColor() {
		return foregroundLandscapeTopColor;
	}

	public void setForegroundLandscapeTopColor(String foregroundLandscapeTopColor) {
		this.foregroundLandscapeTopColor = foregroundLandscapeTopColor;
	}

	public String getForegroundLandscapeBottomColor() {
		return foregroundLandscapeBottomColor;
	}

	public void setForegroundLandscapeBottomColor(String foregroundLandscapeBottomColor) {
		this.foregroundLandscapeBottomColor = foregroundLandscapeBottomColor;
	}
}
