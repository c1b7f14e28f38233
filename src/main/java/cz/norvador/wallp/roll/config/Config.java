/*
 * Root settings object that gathers every part of the configuration: name, version number,
 * movement type, colour theme, and the background, attraction, train, touch-effect and foreground
 * settings. Each part is created when the object is built, so a fresh Config has no null parts
 * until a setter stores a null. The getters return the stored objects themselves, so changing a
 * returned part changes this Config directly. The setters replace a whole part at once.
 */
package cz.norvador.wallp.roll.config;

import cz.norvador.wallp.roll.Consts;

public class Config {

	private String name = "deault-config";
	/**
	 * The starting version number comes from Consts, and only setVersionNum changes it.
	 */
	private int versionNum = Consts.BEGGINING_CONFIG_VERSION_NUM;
	/**
	 * WITH_TRAIN is the default of the three MovementType values.
	 */
	private MovementType movemetType = MovementType.WITH_TRAIN;
	private ColorTheme colorTheme = new ColorTheme();
	private BackgroundConfig backgroungConfig = new BackgroundConfig();
	private AttractionConfig attractionsConfig = new AttractionConfig();
	private TrainConfig trainConfig = new TrainConfig();
	private TouchEffectsConfig touchEffectsConfig = new TouchEffectsConfig();
	private ForegroundConfig foregroundConfig = new ForegroundConfig();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public BackgroundConfig getBackgroungConfig() {
		return backgroungConfig;
	}
	/**
	 * The setters store the reference as given, so a part passed in here stays shared with the
	 * caller.
	 */
	public void setBackgroungConfig(BackgroundConfig backgroungConfig) {
		this.backgroungConfig = backgroungConfig;
	}
	public AttractionConfig getAttractionsConfig() {
		return attractionsConfig;
	}
	public void setAttractionsConfig(AttractionConfig attractionsConfig) {
		this.attractionsConfig = attractionsConfig;
	}
	public MovementType getMovemetType() {
		return movemetType;
	}
	public void setMovemetType(MovementType movemetType) {
		this.movemetType = movemetType;
	}
	public TrainConfig getTrainConfig() {
		return trainConfig;
	}
	public void setTrainConfig(TrainConfig trainConfig) {
		this.trainConfig = trainConfig;
	}
	public int getVersionNum() {
		return versionNum;
	}
	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}
	public TouchEffectsConfig getTouchEffectsConfig() {
		return touchEffectsConfig;
	}
	public void setTouchEffectsConfig(TouchEffectsConfig touchEffectsConfig) {
		this.touchEffectsConfig = touchEffectsConfig;
	}
	public ForegroundConfig getForegroundConfig() {
		return foregroundConfig;
	}
	public void setForegroundConfig(ForegroundConfig foregroundConfig) {
		this.foregroundConfig = foregroundConfig;
	}

	public ColorTheme getColorTheme() {
		return colorTheme;
	}

	public void setColorTheme(ColorTheme colorTheme) {
		this.colorTheme = colorTheme;
	}

}
