/*
 * Joins two interpolators at splitPoint: a flat linear piece that holds plateauYpos from minX to
 * plateauLength, and a random cubic spline from plateauLength to maxX whose begin is set to the
 * plateau height. Each query, for the value and for the first and second derivatives, picks the
 * piece by comparing x with splitPoint.
 */
package cz.norvador.wallp.roll.math.interp;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.CubicSplineFloat;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.math.interp.LinearInterpolationFloat;

import java.util.Random;

/**
 * This interpolator represents linear interpolation in range MinX to splitPoint
 * and cubic interpolation from splitPoint to MaxX
 *
 */
public class LinearCubicCombinedSplineInterpolator implements InterpolatorFloat {
	private LinearInterpolationFloat linearSpline;
	private CubicSplineFloat cubicSpline;
	private float splitPoint;
	
	public LinearCubicCombinedSplineInterpolator(float plateauLength, float plateauYpos, float minX, float maxX, float minY, float maxY, int numOfgeneatingPoints, Random rnd) {
		linearSpline = new LinearInterpolationFloat(new float[]{minX, plateauLength}, new float[]{plateauYpos, plateauYpos});
		splitPoint = plateauLength;
		// The cubic part is built with one generating point fewer than the caller asked for.
		cubicSpline = CubicSplineFactory.createRandomCubicSplineWithDefinedBegin(plateauLength, maxX, minY, maxY, plateauYpos, numOfgeneatingPoints - 1, rnd);
	}
	
	@Override
	public float interp(float x) {
		// An x equal to splitPoint counts as plateau, so at the join the value and derivatives
		// come from the linear piece.
		return (x > splitPoint) ? cubicSpline.interp(x) : linearSpline.interp(x);
	}
	
	@Override	
	public float y1interp(float x) {
		return (x > splitPoint) ? cubicSpline.y1interp(x) : linearSpline.y1interp(x);
	}
	
	@Override
	public float y2interp(float x) {
		return (x > splitPoint) ? cubicSpline.y2interp(x) : linearSpline.y2interp(x);
	}
	
	public float getSplitPoint() {return splitPoint;}
}
