package cz.norvador.wallp.roll.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.ShortArray;

import cz.norvador.math.interp.CubicSplineFloat;

/**
 * Factory to produce polygon (took landscape) from the cubic spline from range from 0 to maxWidth
 *
 */
public class LandscapePolygonFactory {
	private static int ADITIONAI_BOTTOM_VERTEX_COUNT = 5;
	
	/**
	 * Generates took landscape polygon 
	 * 
	 * @param landscapeCubicSpline - spline to transform into polygon
	 * @param maxHeight - maximum Y value to render
	 * @param minHeight - minimum Y value to render
	 * @param mapWidth - width of the final polygon
	 * @param step - "wideness" of one segment
	 * @param color - color of the map
	 * @return PolygonSprite object filled with vertices
	 */
	public static PolygonSprite generateLandscapePolygon(CubicSplineFloat landscapeCubicSpline, float maxHeight, float minHeight, float mapWidth, float step, Color color) {
		float[] vert = generatePolygonVertices(landscapeCubicSpline, maxHeight, minHeight, mapWidth, step);
		
		EarClippingTriangulator triangulator = new EarClippingTriangulator();
		ShortArray indices = triangulator.computeTriangles(vert);
		
		return PolygonSpriteFactory.createFilledPolygonSprite(vert, indices.items, color);
	}
	
	public static float[] generatePolygonVertices(CubicSplineFloat landscapeCubicSpline, float maxHeight, float minHeight, float mapWidth, float step) {
		// Interior surface points only. With mapWidth 10 and step 1 this gives 9 points at x =
		// 1..9; the ends x = 0 and mapWidth come from the fixed vertices.
		int numOfSplinedPoints = ((int) (mapWidth / step)) - 1;
		// The 4 fixed vertices are (mapWidth, midY), (mapWidth, 0), (0, 0) and (0, midY).
		int numOfVertexes = numOfSplinedPoints + 4 + ADITIONAI_BOTTOM_VERTEX_COUNT;
		
		float[] vert = new float[2 * numOfVertexes];

		float x = step;
		int i;
		for(i = 0 ; i < 2 * numOfSplinedPoints ; i += 2) {
			vert[i] = x;
			vert[i+1] = landscapeCubicSpline.interp(x);
			x += step;
		}
		
		// The vertices run along the surface, then down and back along the bottom, forming one
		// closed outline for the triangulator.
		float midY = (minHeight + maxHeight) / 2f;
		vert[i++] = mapWidth;
		vert[i++] = midY;

		vert[i++] = mapWidth;
		vert[i++] = 0f;

		// Splits the bottom edge into equal parts. A count of 5 and width 12 gives dx 2 and bottom
		// points at x = 10, 8, 6, 4, 2.
		float dx = mapWidth / (ADITIONAI_BOTTOM_VERTEX_COUNT + 1);
		float xPos = mapWidth;
		for(int j = 0 ; j < ADITIONAI_BOTTOM_VERTEX_COUNT ; j++) {
			xPos -= dx;
			vert[i++] = xPos;
			vert[i++] = 0f;			
		}
		
		vert[i++] = 0f;
		vert[i++] = 0f;
		vert[i++] = 0f;
		// This is the last slot, so there is no increment; the array is filled exactly.
		vert[i] = midY;
		
		return vert;
	}
	
	public static PolygonSprite generateSkyPolygon(float minX, float maxX, float minY, float maxY, Color color) {		
		// The rectangle corners are listed in order around the outline.
		float[] vert = new float[] {
				minX, minY,
				minX, maxY,
				maxX, maxY,
				maxX, minY
		};
			
		return PolygonSpriteFactory.createFilledPolygonSprite(vert, new short[] {0, 1, 2, 0, 2, 3}, color);
	}
}
