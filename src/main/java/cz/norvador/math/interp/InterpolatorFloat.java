package cz.norvador.math.interp;

/**
 * Function of one variable given by interpolation
 *
 */
public interface InterpolatorFloat {
	/**
	 * @return value at x
	 */
	float interp(float x);

	/**
	 * @return first derivative at x
	 */
	float y1interp(float x);

	/**
	 * @return second derivative at x
	 */
	float y2interp(float x);
}
