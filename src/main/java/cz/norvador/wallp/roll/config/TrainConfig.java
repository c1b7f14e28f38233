/*
 * Holds the train settings: movement speed and number of wagons, with defaults from Consts. The
 * setters store values as given.
 */
package cz.norvador.wallp.roll.config;

import cz.norvador.wallp.roll.Consts;

public class TrainConfig {
	private float movementSpeed = Consts.DEFAULT_MOVEMENT_SPEED;
	/**
	 * The wagon count is an int with no bounds checking, so zero or negative values are stored
	 * unchanged.
	 */
	private int numberOfWagons = Consts.DEFAULT_NUN_OF_WAGONS;
	public float getMovementSpeed() {
		return movementSpeed;
	}
	public void setMovementSpeed(float movementSpeed) {
		this.movementSpeed = movementSpeed;
	}
	public int getNumberOfWagons() {
		return numberOfWagons;
	}
	public void setNumberOfWagons(int numberOfWagons) {
		this.numberOfWagons = numberOfWagons;
	}

	
}
