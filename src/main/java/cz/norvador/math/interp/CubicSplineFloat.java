package cz.norvador.math.interp;

/**
 * Natural cubic spline (second derivative 0 at both ends). Outside the points it goes on as
 * the straight line it ends with.
 *
 */
public class CubicSplineFloat extends BaseInterpFloat {
	/** second derivatives in the points */
	private final float[] m;

	public CubicSplineFloat(float[] x, float[] y) {
		super(x, y);
		int n = x.length;
		m = new float[n];
		// Tridiagonal system for m[1..n-2] (m[0] = m[n-1] = 0), solved by the Thomas algorithm.
		float[] c = new float[n];
		float[] d = new float[n];
		for (int i = 1; i < n - 1; i++) {
			float h0 = x[i] - x[i - 1];
			float h1 = x[i + 1] - x[i];
			float r = 6f * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0);
			float b = 2f * (h0 + h1) - h0 * c[i - 1];
			c[i] = h1 / b;
			d[i] = (r - h0 * d[i - 1]) / b;
		}
		for (int i = n - 2; i > 0; i--) {
			m[i] = d[i] - c[i] * m[i + 1];
		}
	}

	@Override
	public float interp(float xv) {
		int last = x.length - 1;
		if (xv < x[0]) {
			return y[0] + y1interp(xv) * (xv - x[0]);
		}
		if (xv > x[last]) {
			return y[last] + y1interp(xv) * (xv - x[last]);
		}
		int i = findSegment(xv);
		float h = x[i + 1] - x[i];
		float a = x[i + 1] - xv;
		float b = xv - x[i];
		return (m[i] * a * a * a + m[i + 1] * b * b * b) / (6f * h)
				+ (y[i] / h - m[i] * h / 6f) * a + (y[i + 1] / h - m[i + 1] * h / 6f) * b;
	}

	/**
	 * Outside the points the slope stays the one of the nearest end.
	 */
	@Override
	public float y1interp(float xv) {
		xv = clamp(xv);
		int i = findSegment(xv);
		float h = x[i + 1] - x[i];
		float a = x[i + 1] - xv;
		float b = xv - x[i];
		return (m[i + 1] * b * b - m[i] * a * a) / (2f * h) + (y[i + 1] - y[i]) / h - (m[i + 1] - m[i]) * h / 6f;
	}

	/**
	 * Outside the points this is 0, the value of m at both natural ends.
	 */
	@Override
	public float y2interp(float xv) {
		xv = clamp(xv);
		int i = findSegment(xv);
		return (m[i] * (x[i + 1] - xv) + m[i + 1] * (xv - x[i])) / (x[i + 1] - x[i]);
	}

	private float clamp(float xv) {
		return Math.max(x[0], Math.min(x[x.length - 1], xv));
	}
}
