/*
 * A libGDX listener that draws a side-scrolling, layered scene through an orthographic camera that
 * moves only along x, and turns gestures into camera movement. The current Config picks the
 * movement type. When the config version changes, or the orientation on resume differs from the
 * one the renderers were built for, the renderers are thrown away. render then rebuilds them one
 * per frame through createRenderers and shows a progress bar until all exist. After that, each
 * frame draws the layers back to front, lays a fading black overlay over the view and advances any
 * fling. currentXposition mirrors the camera's x offset.
 */
package cz.norvador.wallp.roll;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.config.Config;
import cz.norvador.wallp.roll.config.MovementType;
import cz.norvador.wallp.roll.input.FlingMovement;
import cz.norvador.wallp.roll.render.AttractionRenderer;
import cz.norvador.wallp.roll.render.BackgroundRenderer;
import cz.norvador.wallp.roll.render.ForegroundRenderer;
import cz.norvador.wallp.roll.render.LandscapePolygonRenderer;
import cz.norvador.wallp.roll.render.TouchEffectRenderer;
import cz.norvador.wallp.roll.render.TrackRenderer;
import cz.norvador.wallp.roll.render.TrainRenderer;

public class Roll implements ApplicationListener,  GestureDetector.GestureListener {
    
	private static final String LOG_TAG = "Roll";
	
    private OrthographicCamera camera;
    /**
     * Left edge of the view in world units, starting at 0; every camera translation also updates
     * this field, so the two stay in step.
     */
    private float currentXposition;
    /**
     * Visible width in world units, set in resize as screen width divided by height.
     */
    private float glViewportWidth;
    private ShapeRenderer shapeRenderer;
    private SpriteBatch spriteBatch;
	private PolygonSpriteBatch polyBatch;
    private TextureLoader textureLoader;
    private SpriteCache spriteCache;
    /**
     * While true, render builds one missing renderer per frame instead of drawing the scene.
     * create, a config version change and resume set it.
     */
    private boolean needRecreateRenderers = false;
    
    /**
     * Capacity of the SpriteCache that the background, track and touch-effect renderers share.
     */
    private static final int SPRITE_CACHE_SIZE = 5000;
    
    private TrackRenderer foregroundTrackRenderrer = null;
    private TrackRenderer backTrackRenderrer = null;
    private BackgroundRenderer backgroundRend = null;
    private AttractionRenderer attractionsRenderer = null;
    private LandscapePolygonRenderer foregroundLandscapeRend = null;
    private LandscapePolygonRenderer backTrackLandscapeRenderer = null;
    private TrainRenderer trainRenderer = null;
    private ForegroundRenderer foregroundRenderer = null;
    private TouchEffectRenderer touchEffectRenderer = null;
    
    private Runnable onBilboardTap = null;
    
    /**
     * Fade-in state: fadeinTime gathers frame deltas, and the alpha of fadeInColor, a copy of
     * black, falls with it.
     */
    private boolean fadeIn = true;
    private float fadeinTime = 0f;
    private Color fadeInColor = new Color(Color.BLACK);
    
    /**
     * Scales pan distance. touchMovementRatio is 3 / pxPerUnit, so at 500 px per unit a 100 px
     * drag moves the camera 0.6 units.
     */
    private final static float FINGER_TO_PX_MOVEMENT_RATIO = 3f;
    
    private float touchMovementRatio;
    private float pxPerUnit;   
    
    private boolean landscape;
    /**
     * Orientation at the last createRenderers call; resume compares it with the current one to
     * decide on a rebuild.
     */
    private boolean lastInitOrientationLandscape;
    
    private MovementType movementType;
    private FlingMovement flingMovement;
    
    private Config config;
    
    public Roll() {
    	
    }
    
    /**
     * The runnable is handed to ForegroundRenderer when that renderer is created.
     */
    public Roll(Runnable onBilboardTap) {
    	this.onBilboardTap  = onBilboardTap;
    }
    
    /**
     * Replaces the config only on first use or when its version number differs. It only flags a
     * rebuild and disposes nothing, so callers that already hold renderers must dispose them.
     */
    private void updateConfig() {
    	Config newConfig = Utils.readCurrentConfig();
    	
    	if( config == null || newConfig.getVersionNum() != config.getVersionNum() )  {
    		Gdx.app.log(LOG_TAG, "config changed - recreate");
    		config = newConfig;
    		movementType = config.getMovemetType();
    		
    		needRecreateRenderers = true;
    	}
    }
    
    /**
     * resize runs before any renderer exists because createRenderers needs pxPerUnit and
     * glViewportWidth. The random generator is seeded here, before the renderers that call
     * getRandom are built.
     */
    @Override
    public void create () {
    	
    	updateConfig();
    	
        // Set after updateConfig, so from here on the log and error calls in this class print
        // nothing.
        Gdx.app.setLogLevel(Application.LOG_NONE);
        
        flingMovement = new FlingMovement();
        
        RandomGenerator.initRandomGenerator(TimeUtils.millis());
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
    	Gdx.input.setInputProcessor(new GestureDetector(this));
    	shapeRenderer = new ShapeRenderer();
    	spriteBatch = new SpriteBatch();
    	spriteCache = new SpriteCache(SPRITE_CACHE_SIZE, true);
    	polyBatch = new PolygonSpriteBatch();
    	
    	// No renderer is built here; the first render calls start the step-by-step build.
    	needRecreateRenderers = true;
        
    }
    
    /**
     * Clears the shared sprite cache, then releases the texture loader and every renderer and sets
     * each field to null. The null fields are what make createRenderers rebuild them in order.
     */
    private void disposeRenderers() {
    	spriteCache.clear();
    	
    	if( textureLoader != null ) { 
    		textureLoader.dispose();
    		textureLoader = null;
    	}
		
		if( backgroundRend != null ) {
			backgroundRend.dispose();
			backgroundRend = null;
		}
		if( attractionsRenderer != null ) {
			attractionsRenderer.dispose();
			attractionsRenderer = null;
		}
		if( foregroundLandscapeRend != null ) {
			foregroundLandscapeRend.dispose();
			foregroundLandscapeRend = null;
		}
		if( foregroundTrackRenderrer != null ) {
			foregroundTrackRenderrer.dispose();
			foregroundTrackRenderrer = null;
		}
		if( backTrackLandscapeRenderer != null ) {
			backTrackLandscapeRenderer.dispose();
			backTrackLandscapeRenderer = null;
		}
		if( backTrackRenderrer != null ) {
			backTrackRenderrer.dispose();
			backTrackRenderrer = null;
		}
		if( trainRenderer != null ) {
			trainRenderer.dispose();
			trainRenderer = null;
		} 
		if( touchEffectRenderer != null ) {
			touchEffectRenderer = null;
		}
		if( foregroundRenderer != null ) {
			foregroundRenderer.dispose();
			foregroundRenderer = null;
		}
    }
    
    // creates one renderer per call, returns loading progress
    private float createRenderers() {
    	// Converts the pixel rendering step into world units for the current screen height.
    	float landscapeRenderingStep = Consts.LANDSCAPE_RENDERING_STEP_PX / pxPerUnit;
    	float progress;
    	
    	// Runs on every call, so the shader is recreated and the orientation is recorded once per
    	// build step.
    	LandscapePolygonRenderer.recreateShader();
    	lastInitOrientationLandscape  = landscape;
    	
    	// Each call builds only the first renderer still null, in a fixed order, because later
    	// ones depend on earlier ones. The tracks need the landscape splines, the train needs both
    	// tracks, and the foreground needs the foreground spline. Progress climbs from 0.2 to 1
    	// and stays 1 once all exist.
    	if( textureLoader == null ) {
    		textureLoader = new TextureLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    		progress = 0.2f;
    	} else if( backgroundRend == null ) {
    		float translationFactor = Utils.calculateTranslationFactor(Consts.MAP_WIDTH, Consts.BACKGROUND_WIDTH, glViewportWidth);
    		float backWidth = Consts.BACKGROUND_WIDTH;
    		// The background is never narrower than the viewport.
    		if( backWidth < glViewportWidth )
    			backWidth = glViewportWidth;
    		
			try {
				backgroundRend = new BackgroundRenderer(Consts.BACKGROUND_LANDSCAPE_MAX_HEIGHT, Consts.BACKGROUND_LANDSCAPE_MIN_HEIGHT, backWidth, Consts.MAP_WIDTH, Consts.MAP_HEIGHT,translationFactor , 
						landscapeRenderingStep, spriteCache, 
						config.getBackgroungConfig(), 
						config.getColorTheme(), 
						textureLoader, RandomGenerator.getRandom());
			} catch( IllegalStateException e ) {
				Gdx.app.error(LOG_TAG, "cannot create background, IllegalStateException : " + e.getMessage() );
				// Rethrown after logging, so a failed background stops the build rather than
				// looping.
				throw e;
			}
    		
    		progress = 0.3f;
    	} else if( attractionsRenderer == null ) {
    		float translationFactor = Utils.calculateTranslationFactor(Consts.MAP_WIDTH, Consts.ATTRACTIONS_WIDTH, glViewportWidth );
			attractionsRenderer = new AttractionRenderer(0.05f, 0.05f, 0f, Consts.ATTRACTIONS_WIDTH,Consts.ATTRACTIONS_WIDTH, 
					translationFactor, textureLoader, config.getAttractionsConfig());	
			
			progress = 0.4f;
    	} else if( foregroundLandscapeRend == null ) {
			// A factor of 0 fixes the foreground landscape to the camera's own movement, with no
			// parallax.
			float translationFactor = 0f;
    		foregroundLandscapeRend = new LandscapePolygonRenderer(Consts.FOREGROUND_MAX_HEIGHT , Consts.FOREGROUND_MIN_HEIGHT, Consts.MAP_WIDTH,Consts.LANDSCAPE_NUM_OF_GENERATING_POINTS , 
					landscapeRenderingStep, 
					Color.valueOf(config.getColorTheme().getForegroundLandscapeTopColor() ), 
					Color.valueOf(config.getColorTheme().getForegroundLandscapeBottomColor()), 
					translationFactor);
    		
    		progress = 0.6f;
    	} else if( foregroundTrackRenderrer == null ) {
    		foregroundTrackRenderrer = new TrackRenderer(
    				Consts.TRACK_MAX_HEIGHT, 
    				Consts.TRACK_MIN_HEIGHT, 
    				Consts.TRACK_WIDTH, 
    				Consts.TRACK_NUM_OF_GENERATING_POINTS, 
    				foregroundLandscapeRend.getLandscapeCubicSpline() , 
    				spriteCache,
    				textureLoader, RandomGenerator.getRandom(), false, 0f);
    		
    		float translationFactor = Utils.calculateTranslationFactor(Consts.MAP_WIDTH, Consts.BACK_TRACK_WIDTH, glViewportWidth);
    		
    		// The back landscape is built first because the back track takes its spline. Both
    		// tracks share the back-track translation factor.
    		backTrackLandscapeRenderer = new LandscapePolygonRenderer(Consts.BACK_TRACK_LANDSAPE_MAX_HEIGHT , Consts.BACK_TRACK_LANDSAPE_MIN_HEIGHT, Consts.BACK_TRACK_WIDTH,Consts.LANDSCAPE_NUM_OF_GENERATING_POINTS , 
					landscapeRenderingStep, 
					Color.valueOf(config.getColorTheme().getMidLandscapeTopColor() ), 
					Color.valueOf(config.getColorTheme().getMidLandscapeBottomColor() ), 
					translationFactor);
    		
    		backTrackRenderrer = new TrackRenderer(
    				Consts.BACK_TRACK_MAX_HEIGHT, 
    				Consts.BACK_TRACK_MIN_HEIGHT, 
    				Consts.BACK_TRACK_WIDTH, 
    				Consts.TRACK_NUM_OF_GENERATING_POINTS, 
    				backTrackLandscapeRenderer.getLandscapeCubicSpline() , 
    				spriteCache,
    				textureLoader, RandomGenerator.getRandom(), true, translationFactor);
    		
    		
    		progress = 0.7f;
    	} else if( trainRenderer == null ) {
    		float translationFactor = Utils.calculateTranslationFactor(Consts.MAP_WIDTH, Consts.BACK_TRACK_WIDTH,glViewportWidth);
    		
    		trainRenderer = new TrainRenderer( this, movementType.equals(MovementType.WITH_TRAIN), foregroundTrackRenderrer.getTrack(), backTrackRenderrer.getTrack(), 
    				translationFactor, config.getTrainConfig() ,textureLoader);
    		
    		progress = 0.8f;
    	} else if( foregroundRenderer == null  ) {
    		foregroundRenderer = new ForegroundRenderer(config.getForegroundConfig(), onBilboardTap, 0f, Consts.MAP_WIDTH, 0f, Consts.MAP_HEIGHT, Consts.FOREGROUND_MAX_HEIGHT, foregroundLandscapeRend.getLandscapeCubicSpline(), textureLoader);
    		progress = 0.9f;
    	} else if( touchEffectRenderer == null ) {
    		touchEffectRenderer = new TouchEffectRenderer(config.getTouchEffectsConfig(), Consts.MAP_HEIGHT, textureLoader);
    		
    		progress = 1f;
    	} else {
    		progress = 1f;
    	}
    	
    	return progress;
    }
    
    /**
     * Clamps a relative move to the space left before the map edge in that direction. With map
     * width 10, view 2 and position 7.5, a move of 1 finds free space 0.5 and moves only 0.5, to
     * 8.
     */
    private void translateRelative(float xTranslate) {
    	float freeSpace;
    	
    	if( xTranslate > 0f ) {
    		freeSpace = Consts.MAP_WIDTH - currentXposition - glViewportWidth;
    		if( xTranslate > freeSpace ) xTranslate = freeSpace;
    	} else {
    		freeSpace = - currentXposition;
    		if( xTranslate < freeSpace ) xTranslate = freeSpace;
    	} 
    	
    	// At an edge the free space is 0, so the camera is left untouched.
    	if( freeSpace != 0 ) {
    		camera.translate(xTranslate, 0f);
    		camera.update();
    		currentXposition += xTranslate;
    	}
    }

	/**
	 * A target outside [0, MAP_WIDTH - glViewportWidth] is ignored rather than clamped, so the
	 * camera stays where it is.
	 */
	public void translateAbsolut(float x) {
		if( x > (Consts.MAP_WIDTH - glViewportWidth) || x < 0  ) { 
			// out of range - keep the current position
			return;
		}
		
		float transl = x - currentXposition;
		camera.translate(transl, 0f);
		camera.update();
		currentXposition = x;
	}
	

    @Override
    public void dispose () {
    	disposeRenderers();
    	shapeRenderer.dispose();
    	spriteBatch.dispose();
    	spriteCache.dispose();
    	polyBatch.dispose();
    }

    /**
     * During a rebuild, a frame only draws a white progress bar, centred and filled to the
     * progress fraction. The last step instead starts the fade-in and puts the camera back at the
     * left edge.
     */
    @Override
    public void render () {
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	
    	if(  needRecreateRenderers ) {
    		float progress = createRenderers();
    		
    		if( progress >= 1f ) {
    			needRecreateRenderers = false;
    			fadeIn = true;
    			translateAbsolut(0f); //reset position
    		} else {
    			// loading progress bar
    			float width = glViewportWidth * Consts.PROGRESS_RELATIVE_WIDTH;
    			float x = ( glViewportWidth / 2f ) - (width / 2f);
    			float y = (Consts.GLS_SPACE_HEIGHT / 2f) - (Consts.PROGRESS_HEIGHT / 2f);
    			float length = width * progress ; 
    			
    			shapeRenderer.setProjectionMatrix(camera.combined);
    			
    			shapeRenderer.setColor(Color.WHITE);
    			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    			shapeRenderer.rect(x, y, length, Consts.PROGRESS_HEIGHT );
    			shapeRenderer.end();
    			
    			return;
    		}
    	}
    	
    	// Milliseconds of wall time go to the train renderer; the other renderers get the frame
    	// delta in seconds.
    	long time = TimeUtils.millis();
    	float timeDiff = Gdx.graphics.getDeltaTime();
    	
    	// Taken before the fling moves the camera, so the overlay covers exactly the area drawn
    	// this frame.
    	float xpos = currentXposition;
    	
    	spriteBatch.setProjectionMatrix(camera.combined);
    	polyBatch.setProjectionMatrix(camera.combined);
    	shapeRenderer.setProjectionMatrix(camera.combined);
    	spriteCache.setProjectionMatrix(camera.combined);
    	
    	// Painter's order: background, back landscape and track, back train, attractions,
    	// foreground landscape and track, front train, foreground objects, touch effects.
    	backgroundRend.render(spriteCache, spriteBatch, polyBatch, shapeRenderer, camera.combined, currentXposition, timeDiff );
    	
    	backTrackLandscapeRenderer.render(camera.combined, currentXposition);
    	backTrackRenderrer.render(spriteCache, currentXposition);
    	
    	trainRenderer.renderBackRide(spriteBatch, time, currentXposition, timeDiff);
    	attractionsRenderer.render(spriteBatch, currentXposition, timeDiff);
    	
    	foregroundLandscapeRend.render(camera.combined, currentXposition);
    	foregroundTrackRenderrer.render(spriteCache, currentXposition);

    	trainRenderer.renderFrontRide(spriteBatch, time, currentXposition, timeDiff);
    	
    	foregroundRenderer.render(spriteBatch, timeDiff);
    	
    	touchEffectRenderer.render(spriteCache, spriteBatch, timeDiff);    	
    	
    	if(  fadeIn ) {
    		fadeinTime += timeDiff;
    		
    		GL20 gles20 = Gdx.gl20;
			// Blending must be on for the alpha of the black overlay to dim the scene instead of
			// hiding it.
			gles20.glEnable(GL20.GL_BLEND);
			gles20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			gles20.glBlendEquation(GL20.GL_FUNC_ADD);
			
    		
    		// Alpha falls linearly from 1 to 0 over FADE_IN_LENGTH and is clamped at 0. Halfway
    		// through, the overlay is half transparent.
    		fadeInColor.a =Math.max( 1f - (fadeinTime  / Consts.FADE_IN_LENGTH ), 0f);
    		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    		shapeRenderer.rect(xpos, 0f, glViewportWidth, Consts.GLS_SPACE_HEIGHT,fadeInColor, fadeInColor, fadeInColor, fadeInColor);
    		shapeRenderer.end();
    		
    		
    		if( fadeinTime >= Consts.FADE_IN_LENGTH ) {
    			fadeIn = false;
    			fadeinTime = 0f;
    		}
    	} 
    	
    	// A fling moves the camera after drawing, so the new position shows on the next frame. An
    	// out-of-range fling position leaves the camera still.
    	if( movementType.equals(MovementType.FLING) &&  flingMovement.isActive() ) {
    		float newPosition = flingMovement.getCurentPosition(timeDiff);
    		translateAbsolut(newPosition);
    	}
    }
    

    /**
     * The camera is rebuilt on each call and shifted by half the view width, which puts its left
     * edge at x 0.
     */
    @Override
    public void resize (int width, int height) {
    	if( width > height  ) {
    		//landscape mode
    		landscape = true;
    	} else {
    		//portrait
    		landscape = false;
    	}
    	
        glViewportWidth = (float)width / height;
        pxPerUnit = height / Consts.GLS_SPACE_HEIGHT;
        touchMovementRatio = FINGER_TO_PX_MOVEMENT_RATIO  / pxPerUnit;
        
        
        
        camera = new OrthographicCamera( glViewportWidth, Consts.GLS_SPACE_HEIGHT);
		camera.translate( 0.5f * glViewportWidth , 0.5f);
		camera.update();
        
		// Carries the old position over to the new camera. If that position no longer fits the new
		// width, translateAbsolut ignores it and the view stays at 0.
		float oldPos = currentXposition;
		currentXposition = 0f;
    	translateAbsolut(oldPos);
    }

    @Override
    public void pause () {
    }

    /**
     * Rebuilds when the orientation has changed since the renderers were built, or when
     * updateConfig has just flagged a config change.
     */
    @Override
    public void resume () {
    	updateConfig();
        
        if( landscape != lastInitOrientationLandscape 	
        	|| needRecreateRenderers
        	) 
        {
        	disposeRenderers();
        	needRecreateRenderers = true;
        }
    }

	/**
	 * Converts screen pixels to world units, flipping y because screen y counts from the top. With
	 * pxPerUnit 1000 and height 1000, a touch at (500, 250) with position 2 gives (2.5, 0.75).
	 * Touches are ignored until the touch-effect renderer exists.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		if( touchEffectRenderer != null) {
			float xgl = currentXposition + x /pxPerUnit;
			float ygl = (Gdx.graphics.getHeight() - y) / pxPerUnit;
			
			touchEffectRenderer.onTouch(xgl, ygl);
			if( foregroundRenderer != null )
				foregroundRenderer.onTouch(xgl, ygl);
		}
		
		return false;
	}
	
    
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}


	

	/**
	 * The negated delta makes the scene follow the finger: dragging left moves the view right.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if( movementType.equals(MovementType.PAN) )
			translateRelative( -deltaX * touchMovementRatio);
		
		return false;
	}


	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}


	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	/**
	 * Only the sign of the x velocity is used; the flag is true for a leftward fling, and the
	 * speed is ignored.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if( movementType.equals(MovementType.FLING) )
			flingMovement.move(currentXposition, (Math.signum(velocityX) < 0) );
		
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

}
