/*
 * Holds the small-balloon touch effect settings: whether balloon release is enabled and how many
 * balloons form one group. Both defaults come from Consts.
 */
package cz.norvador.wallp.roll.config;

import cz.norvador.wallp.roll.Consts;

public class SmallBaloonsConfig {
	private boolean baloonsReleaseEnabled = Consts.DEFAULT_TOUCH_BALOONS_REALESE_ENABLED;
	/**
	 * This setter takes any int, including zero or a negative count, without checking it.
	 */
	private int numOfBallonsInGroup = Consts.DEFAULT_NUM_OF_BALOONS_IN_GROUP;
	
	public boolean isBaloonsReleaseEnabled() {
		return baloonsReleaseEnabled;
	}
	public void setBaloonsReleaseEnabled(boolean baloonsReleaseEnabled) {
		this.baloonsReleaseEnabled = baloonsReleaseEnabled;
	}
	public int getNumOfBallonsInGroup() {
		return numOfBallonsInGroup;
	}
	public void setNumOfBallonsInGroup(int numOfBallonsInGroup) {
		this.numOfBallonsInGroup = numOfBallonsInGroup;
	}
}
