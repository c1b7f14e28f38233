/*
 * Builds a Track from the given height range and random generator, then bakes its rail segments
 * and zigzag support struts into one SpriteCache entry, once, in the constructor. render only
 * draws that stored entry with alpha blending. For a back track, it first shifts the cache
 * transform by translationFactor times the camera x, then resets the transform afterwards. All
 * sizes are GL units; back tracks scale them by Consts.BACK_TRACK_SIZES_MULTIPLIER. dispose
 * releases the textures of the anchor and strut sprites.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.BaseInterpFloat;
import cz.norvador.wallp.roll.Consts;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.data.Track;

import java.util.Random;

public class TrackRenderer implements Disposable{
	
	/**
	 * Base sizes in GL units, multiplied by the back-track factor in the constructor before use.
	 */
	private static final float TRACK_SPRITE_WIDTH_GL_UNITS = 0.03f;
	private static final float SUPPORT_WIDTH_GL_UNITS = 0.05f;
	private static final float SUPPORT_BODY_WIDTH_GL_UNITS = 0.020000001f;
	private static final float SUPPORT_BODY_HEIGHT_GL_UNITS = 0.060000002f;
	
	private static final int NUM_OF_SUPPORTS = 10;

	private int spriteCacheId;
	private Sprite trackSprite;
	private Sprite downSupportSprite;
	private Sprite upSupportSprite;
	private Sprite supportBody;
	private Track track;
	private float width;
	private boolean backTrack = false;
	private BaseInterpFloat foregroundLandscapeCubicSpline;
	private float translationFactor;
	
	public TrackRenderer(float maxHeight, float minHeight, float width, int numOfGeneratingPoints,
			BaseInterpFloat foregroundLandscapeCubicSpline, SpriteCache cache, 
			TextureLoader textureLoader, Random rnd, boolean backTrack, float translationFactor) {

		this.width = width;
		this.foregroundLandscapeCubicSpline = foregroundLandscapeCubicSpline;
		this.backTrack = backTrack;
		this.translationFactor = translationFactor;
		
		track = new Track(width, minHeight, maxHeight, numOfGeneratingPoints, rnd);
		
		float sizeMuliplier = 1f;
		if(backTrack)
			sizeMuliplier = Consts.BACK_TRACK_SIZES_MULTIPLIER;
		
		trackSprite = textureLoader.createSpriteFromAtlas("trail-segment");
		// More important than using gl units or image units is using same units in both directions 
		float trackSpriteWidth = sizeMuliplier*TRACK_SPRITE_WIDTH_GL_UNITS;
		// Height keeps the image's aspect ratio, e.g. a 16x32 image at width 0.03 becomes 0.03 by
		// 0.06.
		trackSprite.setSize(trackSpriteWidth, (trackSprite.getHeight()/trackSprite.getWidth()) * trackSpriteWidth);
		// Bottom-centre origin makes each rotation pivot about the point that sits on the track.
		trackSprite.setOrigin(trackSpriteWidth/2f, 0f);		
		
		supportsWidth = SUPPORT_WIDTH_GL_UNITS * sizeMuliplier;
		
		downSupportSprite = textureLoader.createSpriteFromAtlas("track/anchor");
		downSupportSprite.setSize(supportsWidth, (downSupportSprite.getHeight()/downSupportSprite.getWidth()) * supportsWidth);
		downSupportSprite.setOrigin(0.5f*supportsWidth, 0f);		
		
		upSupportSprite = textureLoader.createSpriteFromAtlas("track/anchor");
		// The same anchor image flipped vertically, for the end that holds the track from below.
		upSupportSprite.flip(false, true);
		upSupportSprite.setSize(supportsWidth, (upSupportSprite.getHeight()/upSupportSprite.getWidth()) * supportsWidth);
		upSupportSprite.setOrigin(0.5f*supportsWidth, 0f);		
		
		supportBodyWidth = SUPPORT_BODY_WIDTH_GL_UNITS*sizeMuliplier;
		supportBodyHeight = SUPPORT_BODY_HEIGHT_GL_UNITS*sizeMuliplier;
		
		Texture supportBodyTexture = textureLoader.loadTexture("track/support_body.png");
		// Repeat on the vertical axis lets setV2 tile the strut texture along struts longer than
		// one body height.
		supportBodyTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.Repeat);
		supportBody = new Sprite(supportBodyTexture);
		supportBody.setSize(supportBodyWidth, supportBodyHeight);
		supportBody.setOrigin(supportBodyWidth*0.5f, 0f);
		
		generateCache(cache, trackSpriteWidth);
	}
	
	
	/**
	 * SpriteCache builds one cache at a time, so the supports are added before endCache. The
	 * returned id is what render later draws.
	 */
	private void generateCache(SpriteCache cache, float trackSpriteWidth) {
		cache.beginCache();
		
		// Assigned in the loop body before the step expression first reads it, so each step uses
		// the slope of the segment just placed.
		float angle;
		// Each step moves 95% of a segment's length along the slope, projected to x, so
		// neighbouring segments overlap slightly and leave no gaps. The loop runs one segment
		// width past the end so the right edge is covered.
		for(float xv = 0f; xv < width + TRACK_SPRITE_WIDTH_GL_UNITS; 
				xv = (float)(xv + 0.95f*trackSpriteWidth*Math.cos(MathUtils.degreesToRadians*angle))){
			
			// Puts the segment's bottom-centre origin on the track at xv.
			trackSprite.setPosition(xv-trackSpriteWidth/2f, track.getValue(xv));
			angle = track.getAngle(xv); 
			// rotate adds to the current angle, and one sprite is reused for every segment;
			// subtracting the current rotation makes the result absolute, e.g. 10° to 4° rotates
			// by -6.
			trackSprite.rotate(angle-trackSprite.getRotation());
			cache.add(trackSprite);
		}
		
		generateSupportStructure(cache);
		
		spriteCacheId = cache.endCache();
	}
	
	public void render(SpriteCache spriteCache, float currentCameraXPosition){
		
		GL20 gles20 = Gdx.gl20;

		gles20.glEnable(GL20.GL_BLEND);
		gles20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		gles20.glBlendEquation(GL20.GL_FUNC_ADD);		
		
		Matrix4 transfMatrx = null;
		
		if(backTrack){
			// Parallax: the back track moves by a fraction of the camera position.
			float backPos = translationFactor*currentCameraXPosition;
			transfMatrx = spriteCache.getTransformMatrix();
			transfMatrx.translate(backPos, 0f, 0f);
		}
		
		spriteCache.begin();
		spriteCache.draw(spriteCacheId);
		spriteCache.end();
		
		if(transfMatrx != null){
			// getTransformMatrix hands out the cache's own matrix, so it is reset to identity
			// here; otherwise the shift would add up across frames.
			transfMatrx.idt();
		}
	}
	
	/**
	 * Set in the constructor and read by generateSupportStructure while it builds the cache.
	 */
	float supportsWidth;
	float supportBodyWidth;
	float supportBodyHeight;
	
	/**
	 * For width 1, bigStep is 0.1, smallStep 0.02, then bigStep becomes 0.08 and span 0.024. Bases
	 * fall at 0.08, 0.10, 0.18, 0.20, and so on. Each pair of struts leans apart, with tops at
	 * 0.056 and 0.124.
	 */
	private void generateSupportStructure(SpriteCache cache){
		// There are supports every one-tenth of the track.
		// The shape of the support is zigzag
		float xOnBase = 0f;
		float bigStep = width / NUM_OF_SUPPORTS;
		float smallStep = 0.2f * bigStep;
		bigStep -= smallStep;
		
		float span = bigStep*0.3f;
		
		// Skip first support
		xOnBase += bigStep; 
		boolean back = true;
		
		while(xOnBase < width){
			float xOnTrack;
			if(back){
				xOnTrack = xOnBase-span;
			}
			else{
				xOnTrack = xOnBase+span;
				
			}
			float yOnTrack = track.getValue(xOnTrack);
			float yOnBase = foregroundLandscapeCubicSpline.interp(xOnBase);
			
			float suppHeight = yOnBase-yOnTrack;
			// With suppHeight -0.3 and span 0.024, atan(12.5) is about 85.4°, leaving a 4.6° tilt
			// whose tangent 0.08 equals span/gap. Back struts take +tilt so their tops lean toward
			// smaller x; front struts take -tilt.
			float supportBodyAngle = MathUtils.radiansToDegrees*(MathUtils.HALF_PI-(float)Math.atan(suppHeight/(-span)));
			
			// Strut length is the hypotenuse of gap and span, e.g. 0.3 and 0.024 give about 0.301.
			float supportLength = (float)Math.sqrt(suppHeight*suppHeight+span*span);
			supportBody.setPosition(xOnBase-supportBodyWidth*0.5f, yOnBase);
			supportBody.setSize(supportBodyWidth, supportLength);
			// V2 above 1 repeats the texture, e.g. length 0.3 over body height 0.06 tiles it 5
			// times.
			supportBody.setV2(supportLength/supportBodyHeight);
			if(back){
				supportBody.setRotation(supportBodyAngle);
			}
			else{
				supportBody.setRotation(-supportBodyAngle);
			}
			cache.add(supportBody);
			
			// The arctangent of y1interp, in degrees, gives the lower anchor's rotation.
			float angleDeg = MathUtils.radiansToDegrees * (float)Math.atan(foregroundLandscapeCubicSpline.y1interp(xOnBase));
			// The lower anchor starts 10% of its height below the base point.
			downSupportSprite.setPosition(xOnBase-supportsWidth*0.5f, yOnBase-downSupportSprite.getHeight()*0.1f);
			downSupportSprite.setRotation(angleDeg);
			
			cache.add(downSupportSprite);
			
			angleDeg = track.getAngle(xOnTrack);
			// Placed one height below the track point so the flipped anchor's edge meets the rail.
			upSupportSprite.setPosition(xOnTrack-supportsWidth*0.5f, yOnTrack-upSupportSprite.getHeight());
			upSupportSprite.setRotation(angleDeg);
			cache.add(upSupportSprite);
			
			// Alternates back and front struts: smallStep after a back strut, bigStep after a
			// front one.
			if(back){
				back = false;
			}
			else{
				back = true;
			}
			
			if(back){
				xOnBase += bigStep;
			}
			else{
				xOnBase += smallStep;
			}
		}
	}

	public Track getTrack() {
		return track;
	}
	
	@Override
	public void dispose() {
		downSupportSprite.getTexture().dispose();
		upSupportSprite.getTexture().dispose();
		supportBody.getTexture().dispose();
	}
}
