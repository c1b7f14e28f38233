/*
 * Lists the three movement modes; Config starts with WITH_TRAIN.
 */
package cz.norvador.wallp.roll.config;

public enum MovementType {

	WITH_TRAIN,
	PAN,
	FLING
	
}
