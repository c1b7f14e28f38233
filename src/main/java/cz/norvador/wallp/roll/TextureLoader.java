/*
 * Wraps a single texture atlas read from the mid-resolution texture path. It hands out sprites and
 * regions by name and releases the atlas on dispose.
 */
package cz.norvador.wallp.roll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class TextureLoader implements Disposable {
	private String basePath = Consts.MID_RES_TEXTURES_PATH; 
	/**
	 * The atlas is loaded as the object is constructed, before the constructor body runs.
	 */
	private TextureAtlas atlas = new TextureAtlas(basePath + Consts.TEXTURE_PACK_FILE + ".atlas");
	
	public TextureLoader (int screenWidth, int screenHeight) {
	}
	
	public Sprite createSpriteFromAtlas(String name) {
		return atlas.createSprite(name);
	}
	
	public TextureAtlas.AtlasRegion findAtlasRegion(String name) { 
		return atlas.findRegion(name);
	}
	
	@Deprecated
	public Texture loadTextureFromAssets( String name, boolean autoMipMaps ) {
		// Each call creates a standalone Texture that is not part of the atlas. The caller owns it
		// and must dispose it, since dispose here frees only the atlas.
		return new Texture( Gdx.files.internal(basePath + name), autoMipMaps );
	}
	
	@Deprecated
	public Texture loadTexture(String name) {
		return loadTextureFromAssets(name, true);
	}

	@Override
	public void dispose() {
		atlas.dispose();
	}
}
