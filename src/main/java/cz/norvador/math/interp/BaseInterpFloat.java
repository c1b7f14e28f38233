package cz.norvador.math.interp;

/**
 * Base of the interpolations through the points (x[i], y[i]), x ascending, at least two points
 *
 */
public abstract class BaseInterpFloat implements InterpolatorFloat {
	protected final float[] x;
	protected final float[] y;

	protected BaseInterpFloat(float[] x, float[] y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Finds the segment of xv: the largest i in [0, length - 2] with x[i] <= xv, or 0 when xv is
	 * left of x[0]. Points right of the last x get the last segment.
	 */
	protected int findSegment(float xv) {
		int lo = 0;
		int hi = x.length - 2;
		while (lo < hi) {
			int mid = (lo + hi + 1) >>> 1;
			if (x[mid] <= xv) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		return lo;
	}
}
