package cz.norvador.math.interp;

import java.util.Random;

/**
 * Factory of random cubic splines
 *
 */
public class CubicSplineFactory {

	/**
	 * Creates a spline through n (at least 2) points evenly spaced from minX to maxX, both included,
	 * with y uniform in [minY, maxY].
	 */
	public static CubicSplineFloat createRandomCubicSpline(float minX, float maxX, float minY, float maxY, int n, Random rnd) {
		return create(minX, maxX, minY, maxY, new float[n], 0, rnd);
	}

	/**
	 * Creates a spline starting in (minX, beginY) followed by n random points evenly spaced up to
	 * maxX, n + 1 points in all, y of the random ones uniform in [minY, maxY].
	 */
	public static CubicSplineFloat createRandomCubicSplineWithDefinedBegin(float minX, float maxX, float minY, float maxY, float beginY, int n, Random rnd) {
		float[] y = new float[n + 1];
		y[0] = beginY;
		return create(minX, maxX, minY, maxY, y, 1, rnd);
	}

	/**
	 * Same as {@link #createRandomCubicSplineWithDefinedBegin}.
	 */
	public static CubicSplineFloat createRandomCubicSplineWithGivenBeginning(float minX, float maxX, float minY, float maxY, float beginY, int n, Random rnd) {
		return createRandomCubicSplineWithDefinedBegin(minX, maxX, minY, maxY, beginY, n, rnd);
	}

	/**
	 * Spreads y.length points evenly from minX to maxX and draws y[first..] uniformly in [minY, maxY].
	 */
	private static CubicSplineFloat create(float minX, float maxX, float minY, float maxY, float[] y, int first, Random rnd) {
		int last = y.length - 1;
		float[] x = new float[y.length];
		for (int i = 0; i <= last; i++) {
			x[i] = minX + (maxX - minX) * i / last;
			if (i >= first) {
				y[i] = minY + rnd.nextFloat() * (maxY - minY);
			}
		}
		x[last] = maxX;
		return new CubicSplineFloat(x, y);
	}
}
