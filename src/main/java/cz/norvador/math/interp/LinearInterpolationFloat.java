package cz.norvador.math.interp;

/**
 * Piecewise linear interpolation. Outside the points the end segments go on as straight lines.
 *
 */
public class LinearInterpolationFloat extends BaseInterpFloat {

	public LinearInterpolationFloat(float[] x, float[] y) {
		super(x, y);
	}

	@Override
	public float interp(float xv) {
		int i = findSegment(xv);
		return y[i] + slope(i) * (xv - x[i]);
	}

	@Override
	public float y1interp(float xv) {
		return slope(findSegment(xv));
	}

	@Override
	public float y2interp(float xv) {
		return 0f;
	}

	private float slope(int i) {
		return (y[i + 1] - y[i]) / (x[i + 1] - x[i]);
	}
}
