package cz.norvador.wallp.roll.data;

import com.badlogic.gdx.math.MathUtils;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.InterpolatorFloat;
import cz.norvador.wallp.roll.math.interp.LinearCubicCombinedSplineInterpolator;

import java.util.Random;

/**
 * Class Track represents the train track itself
 *
 */
public class Track {
	/**
	 * True only when the platform constructor ran; getStationEnd returns -1 for tracks built
	 * without it.
	 */
	private boolean hasBeginStation = false;
	private float minX = 0f;
	private float maxX;
	private InterpolatorFloat spline;
	
	/**
	 * Creates a new track with inicial "platform". Used for begin of the ride
	 * 
	 * @param plateauLength - the length of the initial "platform"
	 * @param plateauYpos - Y position of the initial "platform"
	 * @param width - represents the width of the landscape
	 * @param minHeigth - minimal Y value
	 * @param maxHeight - maximal Y value
	 * @param numOfgeneatingPoints - number of random generating points
	 * @param rnd - pseudorandom number generator
	 */
	public Track(float plateauLength, float plateauYpos, float width, float minHeigth, float maxHeight, int numOfgeneatingPoints, Random rnd) {
		// minX stays 0, so the track always spans 0 to width.
		maxX = width;
		spline = new LinearCubicCombinedSplineInterpolator(plateauLength, plateauYpos, minX, maxX, minHeigth, maxHeight, numOfgeneatingPoints, rnd);
		hasBeginStation = true;
	}
	
	/**
	 * Creates a new track without the initial "platform"
	 * 
	 * @param width - represents the width of the landscape
	 * @param minHeigth - minimal Y value
	 * @param maxHeight - maximal Y value
	 * @param numOfgeneatingPoints - number of random generating points
	 * @param rnd - pseudorandom number generator
	 */
	public Track(float width, float minHeigth, float maxHeight, int numOfgeneatingPoints, Random rnd) {
		maxX = width;
		spline = CubicSplineFactory.createRandomCubicSpline(0f, width, minHeigth, maxHeight, numOfgeneatingPoints, rnd);
	}
	
	public float getValue(float x) {
		return spline.interp(x);		
	}
	
	/**
	 * Gets the angle of rotation in track point
	 * 
	 * @param x
	 * @return angle in degrees
	 */
	public float getAngle(float x) {
		// atan of the slope keeps the angle between -90 and 90 degrees; a slope of 1 gives 45.
		return MathUtils.radiansToDegrees * (float) Math.atan(spline.y1interp(x));
	}
	
	public float getDiff1(float x) {
		return spline.y1interp(x);
	}
	
	public float getDiff2(float x) {
		return spline.y2interp(x);
	}
	
	/**
	 * Gets directional vector in passed point
	 * 
	 * @param x - x position
	 * @param dirVec - directional vector values are passed in this float array
	 */
	public void getDirectionVector(float x, float[] dirVec) {
		// A unit vector (cos alpha, sin alpha); a slope of 1 gives about (0.707, 0.707) and a flat
		// point (1, 0).
		float tgAlpha = spline.y1interp(x);
		float alpha = (float) Math.atan(tgAlpha);
		dirVec[1] = (float) Math.sin(alpha);
		dirVec[0] = (float) Math.cos(alpha);
	}	
		
	public void getNormalVector(float x, float[] dirVec) {
		// beta = PI/2 - alpha, so the result is (-sin alpha, cos alpha): a unit vector
		// perpendicular to the track with a positive y part. A flat track gives (0, 1).
		float beta = MathUtils.PI - ((float) Math.atan(spline.y1interp(x)) + MathUtils.PI / 2);
		dirVec[1] = (float) Math.sin(beta);
		dirVec[0] = -(float) Math.cos(beta);
	}	
	
	public float getMinX() {return minX;}
	
	public float getMaxX() {return maxX;}
	
	public boolean hasBeginStation() {return hasBeginStation;}
	
	/**
	 * Returns the x where the plateau ends, or -1 when the track has no begin station.
	 */
	public float getStationEnd() {
		if(spline instanceof LinearCubicCombinedSplineInterpolator)
			return ((LinearCubicCombinedSplineInterpolator)spline).getSplitPoint();			
		return -1f; 		
	}
	
	public InterpolatorFloat getSpline() {
		return spline;
	}
}
