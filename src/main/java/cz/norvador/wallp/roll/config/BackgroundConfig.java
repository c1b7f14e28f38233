/*
 * Holds the background settings: how many generating points to use and whether the hot air balloon
 * is shown.
 */
package cz.norvador.wallp.roll.config;

import cz.norvador.wallp.roll.Consts;

public class BackgroundConfig {

	private int numOfGenerationgPoints = Consts.BACKGROUND_NUM_OF_GENERATING_POINTS;
	
	/**
	 * Unlike the point count, this default is a literal false rather than a value from Consts.
	 */
	private boolean showHotAirBalloon = false;

	public int getNumOfGenerationgPoints() {
		return numOfGenerationgPoints;
	}

	public void setNumOfGenerationgPoints(int numOfGenerationgPoints) {
		this.numOfGenerationgPoints = numOfGenerationgPoints;
	}

	public boolean isShowHotAirBalloon() {
		return showHotAirBalloon;
	}

	public void setShowHotAirBalloon(boolean showHotAirBalloon) {
		this.showHotAirBalloon = showHotAirBalloon;
	}
	
}
