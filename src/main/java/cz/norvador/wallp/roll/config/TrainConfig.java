package cz.norvador.wallp.roll.config;

/**
 * Defaults are a speed of 0.5 and four wagons. Neither setter limits the range.
 */
public class TrainConfig {
	private float movementSpeed = 0.5f;
	private int numberOfWagons = 4;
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
