/*
 * Builds a PolygonSprite filled with one solid colour: the colour is painted into a 1x1 pixmap,
 * which becomes a texture stretched over the given polygon, whose triangles are index triples into
 * the vertex x,y pairs.
 */
package cz.norvador.wallp.roll.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

@Deprecated
public class PolygonSpriteFactory {
	
	public static PolygonSprite createFilledPolygonSprite(float[] vertices, short[] triangles, Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture tex = new Texture(pixmap);		
		pixmap.dispose();
		TextureRegion tReg = new TextureRegion(tex);
		tReg.setV2(5f);
		PolygonRegion polyReg = new PolygonRegion(tReg, vertices, triangles);
		
		return new PolygonSprite(polyReg);
	}	
}
