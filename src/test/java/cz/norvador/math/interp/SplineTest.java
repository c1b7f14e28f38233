/*
 * Tests the interpolators on small fixed inputs. It checks that the cubic spline passes its knots,
 * that its derivatives agree with central differences and that it extends linearly past its ends.
 * It also covers linear interpolation inside and outside its points, the spline factory by
 * replaying the same seed, and the flat start of a Track.
 */
package cz.norvador.math.interp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

import cz.norvador.wallp.roll.data.Track;

public class SplineTest {
	private static final float EPS = 1e-4f;
	/**
	 * Knot gaps of 1, 1.5 and 1.5 give the tridiagonal solve unequal widths.
	 */
	private final CubicSplineFloat s = new CubicSplineFloat(new float[]{0f, 1f, 2.5f, 4f}, new float[]{1f, -2f, 0.5f, 3f});

	@Test
	public void cubicPassesPointsWithConsistentDerivatives() {
		assertEquals(1f, s.interp(0f), EPS);
		assertEquals(-2f, s.interp(1f), EPS);
		assertEquals(0.5f, s.interp(2.5f), EPS);
		assertEquals(3f, s.interp(4f), EPS);
		float h = 1e-3f;
		// x = 1 is a knot, so its differences straddle two segments and check that slope and
		// curvature join there.
		for (float x : new float[]{0.3f, 1f, 1.7f, 3.2f}) {
			// Tolerances are loose because a float difference over 2e-3 loses digits.
			assertEquals((s.interp(x + h) - s.interp(x - h)) / (2 * h), s.y1interp(x), 1e-2f);
			assertEquals((s.y1interp(x + h) - s.y1interp(x - h)) / (2 * h), s.y2interp(x), 5e-2f);
		}
		assertEquals(0f, s.y2interp(0f), EPS);
		assertEquals(0f, s.y2interp(4f), EPS);
	}

	@Test
	public void cubicContinuesLinearlyOutside() {
		// Below x[0] the value follows the end tangent: 1 + slope * (-1 - 0).
		assertEquals(1f - s.y1interp(0f), s.interp(-1f), EPS);
		assertEquals(3f + 2f * s.y1interp(4f), s.interp(6f), EPS);
		assertEquals(s.y1interp(0f), s.y1interp(-1f), EPS);
		assertEquals(s.y1interp(4f), s.y1interp(6f), EPS);
		// Delta 0: clamping to an end gives exactly the zero end curvature.
		assertEquals(0f, s.y2interp(-1f), 0f);
		assertEquals(0f, s.y2interp(6f), 0f);
	}

	@Test
	public void linearInsideAndOutside() {
		LinearInterpolationFloat l = new LinearInterpolationFloat(new float[]{0f, 2f, 3f}, new float[]{1f, 5f, 2f});
		// Points (0,1), (2,5), (3,2): at 1 the slope is 2, giving 1 + 2 = 3; at 2.5 it is -3,
		// giving 5 - 1.5 = 3.5; at -1 and 4 the end slopes extend to -1.
		assertEquals(3f, l.interp(1f), EPS);
		assertEquals(2f, l.y1interp(1f), EPS);
		assertEquals(3.5f, l.interp(2.5f), EPS);
		assertEquals(-3f, l.y1interp(2.5f), EPS);
		assertEquals(-1f, l.interp(-1f), EPS);
		assertEquals(-1f, l.interp(4f), EPS);
		assertEquals(0f, l.y2interp(1f), 0f);
	}

	/** Replays the same seeded Random: y of the random points are drawn in order. */
	@Test
	public void factoryPointsEvenlySpacedWithinRange() {
		Random exp = new Random(3);
		CubicSplineFloat r = CubicSplineFactory.createRandomCubicSpline(1f, 5f, -2f, 2f, 5, new Random(3));
		for (int i = 0; i < 5; i++) {
			// x runs 1, 2, 3, 4, 5 and the spline passes through its knots, so each knot value is
			// the next draw scaled into [-2, 2].
			assertEquals(-2f + 4f * exp.nextFloat(), r.interp(1f + i), EPS);
		}
		exp = new Random(3);
		InterpolatorFloat g = CubicSplineFactory.createRandomCubicSplineWithGivenBeginning(0f, 3f, 10f, 20f, 7f, 3, new Random(3));
		assertEquals(7f, g.interp(0f), EPS);
		for (int i = 1; i <= 3; i++) {
			// Four points at 0..3: the first is fixed at 7, so only three draws are used.
			assertEquals(10f + 10f * exp.nextFloat(), g.interp(i), EPS);
		}
	}

	/** A plateau 1 long that reaches no further than the lowest hill height, 1. */
	@Test
	public void trackWithBeginStationIsFlatAlongItsPlateau() {
		Track t = new Track(1f, 0.5f, 5f, 1f, 2f, 5, new Random(3));
		float[] dir = new float[2];
		for (float x : new float[]{0f, 0.5f, 1f}) {
			assertEquals(0.5f, t.getValue(x), EPS);
			t.getDirectionVector(x, dir);
			// A direction of (1, 0) means a horizontal tangent at each point checked.
			assertArrayEquals(new float[]{1f, 0f}, dir, EPS);
		}
	}
}
