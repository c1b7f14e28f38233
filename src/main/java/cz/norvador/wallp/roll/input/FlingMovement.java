/*
 * Animates a fling: move() stores a start point and a target 5/6 of a unit away in the chosen
 * direction, then each getCurentPosition call adds the frame time and returns a sine-eased
 * position until half a second has passed, when it returns the target and clears the active flag.
 */
package cz.norvador.wallp.roll.input;

import com.badlogic.gdx.math.Interpolation;

/**
 * Determines the smooth movement on the screen
 *
 */
public class FlingMovement {
	private static final float FLING_MOVEMENT_TIME_LENGTH = 0.5f;
	private static final float FLING_MOVEMENT_SIZE = 5f / 6f;
	
	private static Interpolation interp = Interpolation.sine;
	private boolean active = false;
	private float beginPos;
	private float endPos;
	private float passedTime;
	private boolean direction;
	
	public void move(float currentPosition, boolean direction) {
		beginPos = currentPosition;
		endPos = direction?beginPos + FLING_MOVEMENT_SIZE : beginPos - FLING_MOVEMENT_SIZE;
		passedTime = 0f;
		this.direction = direction;
		active = true;
	}
	
	public boolean isActive() {return active;}
	
	public float getCurentPosition(float timeDiff) {
		passedTime += timeDiff;
		
		if(passedTime >= FLING_MOVEMENT_TIME_LENGTH) {
			active = false;
			return endPos;			
		} else {
			float a = passedTime / FLING_MOVEMENT_TIME_LENGTH;
			// At 0.25 s, a is 0.5; the sine easing gives 0.5 there, so the result is beginPos plus
			// or minus about 0.417.
			return direction ? beginPos + interp.apply(a) * FLING_MOVEMENT_SIZE : beginPos + interp.apply(a)	* (-FLING_MOVEMENT_SIZE);
		}				
	}
	
}
