/*
 * Builds and draws the far layer of the scene: a four-corner sky gradient, a sun, clouds and
 * groups of trees baked once into a sprite cache, a hill polygon from LandscapePolygonRenderer,
 * and moving objects on top. The constructor creates the landscape first because tree placement
 * reads its spline, then fills the cache, then builds the moving objects. Each render call shifts
 * the cache and the moving objects by translationFactor times the camera x, and the polygon
 * applies the same shift itself, so the whole layer scrolls at one rate. Only a few tree and cloud
 * sprite objects exist; each is resized and moved, then added to the cache again for every copy.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.interp.BaseInterpFloat;
import cz.norvador.math.interp.CubicSplineFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.Consts;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.BackgroundConfig;
import cz.norvador.wallp.roll.config.ColorTheme;
import cz.norvador.wallp.roll.render.back.MovingObjectsRenderer;

import java.util.Random;

/**
 * Renders background of landscape
 */
public class BackgroundRenderer implements Disposable{
    /**
     * Bounds on how many tree groups fit across the background; they set the largest and smallest
     * random gap between groups rather than a fixed count.
     */
    private static final int BACKGROUND_OBJECTS_MIN_NUM = 10;
    private static final int BACKGROUND_OBJECTS_MAX_NUM = 100;

    private static final float SUN_WIDTH = 0.3f; //Width of the sun in logical units

    private static final float SUN_RELATIVE_Y = 0.80f; //Relative Y position of the sun on the background
    
    private static final int NUMBER_OF_CLOUDS_MIN = 5;
    private static final int NUMBER_OF_CLOUDS_MAX = 10;
    
    private static final float CLOUD_WIDTH_MIN = 0.05f; //Minimal width of a cloud

    private static final float CLOUD_WIDTH_MAX = 0.2f;
    
    private static final int TREE_GROUP_TREES_MIN = 3;
    
    private static final int TREE_GROUP_TREES_MAX = 10;

    private static final float TREE_GROUP_MAX_WIDTH = 0.36f;

    private static final float TREE_GROUP_MIN_WIDTH = 0.54f;

    private static final float TREE_GROUP_MAX_ANGLE = -10f;

    private static final float TREE_GROUP_MIN_ANGLE = 10f;

    private static final float TREES_HEIGHT_MAX = 0.09f;

    private static final float TREES_HEIGHT_MIN = 0.027000003f;
    
    /**
     * Width of the background in logical units
     */
    private float backgroundWidth;

    /**
     * Background translation relative to the view. 
     */
    private float translationFactor;
    
    /**
     * Height of the background i.e. distance between bottom and top edges of background node in logical units 
     */
    private float backroundHeigth;

    /**
     * Gradient bottom left glColor of the sky
     */
    private Color leftBottomSkyColor;

    /**
     * Gradient bottom right glColor 
     */
    private Color rightBottomSkyColor;

    /**
     * Gradient top glColor of the sky on the corresponding side
     */
    private Color leftTopSkyColor;

    /**
     * Gradient top right glColor of the sky on the corresponding side
     */
    private Color rightTopSkyColor;

    private Color sunTintColor;
    
    private LandscapePolygonRenderer backgroundLandscape;

    /**
     * Backround is stored in sprite cache
     */
    private int cacheId;

    /**
     * Lowest y a cloud may be placed at; the same value is the lower bound handed to the landscape
     * polygon.
     */
    private float minHeight;

    /**
     * Reusable trees sprites 
     */
    private Sprite tree01;
    private Sprite tree02;
    private Sprite tree03;
    private Sprite tree04;
    private Sprite tree05;

    /**
     * Cloud sprites, all tinted with the theme cloud colour at construction; every cloud in the
     * cache reuses one of these three, resized and moved before each add.
     */
    private Sprite cloud01;
    private Sprite cloud02;
    private Sprite cloud03;
    
    //---------------------------------------------------------------------------
    private MovingObjectsRenderer movingBackObjects;

    //---------------------------------------------------------------------------
    
    public BackgroundRenderer(float maxHeight, float minHeight, float backWidth, float mapWidth, float mapHeight, float translationFactor,
                             float step, SpriteCache spriteCache, BackgroundConfig bconf, ColorTheme colorTheme, TextureLoader textureLoader, Random rnd){
        // Stored before prepareBackObjectsCache runs, because addSkyObjects reads it as the lower
        // bound for cloud y.
        this.minHeight = minHeight;
        
        // Theme colours arrive as strings and are parsed with Color.valueOf.
        Color backLandscapeTopColor = Color.valueOf(colorTheme.getBackLandscapeTopColor());
        Color backLandscapeBottomColor = Color.valueOf(colorTheme.getBackLandscapeBottomColor());
        Color cloudsTintColor = Color.valueOf(colorTheme.getCloudsTintColor());

        leftTopSkyColor = Color.valueOf(colorTheme.getLeftTopSkyColor());
        leftBottomSkyColor = Color.valueOf(colorTheme.getLeftBottomSkyColor());
        rightTopSkyColor = Color.valueOf(colorTheme.getRightTopSkyColor());
        rightBottomSkyColor = Color.valueOf(colorTheme.getRightBottomSkyColor());
        sunTintColor = Color.valueOf(colorTheme.getSunTintColor());
        
        int numOfgeneatingPoints = bconf.getNumOfGenerationgPoints();
        
        backroundHeigth = mapHeight;
        backgroundWidth = backWidth;
        this.translationFactor = translationFactor;
        
        // Created before the cache is filled, because addGroupOfTrees samples this landscape's
        // spline to set each tree's base height.
        backgroundLandscape = new LandscapePolygonRenderer(maxHeight, minHeight, backWidth, numOfgeneatingPoints, step, backLandscapeTopColor, backLandscapeBottomColor, translationFactor);

        //Trees
        tree01 = textureLoader.createSpriteFromAtlas("back/tree01");
        tree02 = textureLoader.createSpriteFromAtlas("back/tree02");
        tree03 = textureLoader.createSpriteFromAtlas("back/tree03");
        tree04 = textureLoader.createSpriteFromAtlas("back/tree04");
        tree05 = textureLoader.createSpriteFromAtlas("back/tree05");
        //Clouds
        cloud01 = textureLoader.createSpriteFromAtlas("back/cloud01");
        // The tint is set once on the sprite and is carried into each cached copy made from it.
        cloud01.setColor(cloudsTintColor);
        cloud02 = textureLoader.createSpriteFromAtlas("back/cloud02");
        cloud02.setColor(cloudsTintColor);
        cloud03 = textureLoader.createSpriteFromAtlas("back/cloud03");
        cloud03.setColor(cloudsTintColor);
        //Cache
        prepareBackObjectsCache(spriteCache, mapHeight, rnd, textureLoader);
        
        movingBackObjects = new MovingObjectsRenderer(bconf, 0f, backWidth, maxHeight, mapHeight, minHeight, spriteCache, textureLoader);
    }
    
    /**
     * Records every static sprite between beginCache and endCache, so they are drawn later as one
     * block under cacheId; sky objects are added first and so lie beneath the trees.
     */
    private void prepareBackObjectsCache(SpriteCache spriteCache, float mapHeigth, Random rnd, TextureLoader textureLoader) {
        float pos, gap, maxGap, minGap;
        
        spriteCache.beginCache();
        
        //Add sun, clouds
        addSkyObjects(spriteCache, textureLoader);
        
        //Add other background objects (trees etc.)
        pos = 0;
        // The gap before each tree group lies between width/101 and width/11; for a width of 1
        // that is about 0.0099 to 0.0909.
        minGap = backgroundWidth/(BACKGROUND_OBJECTS_MAX_NUM + 1);
        maxGap = backgroundWidth/(BACKGROUND_OBJECTS_MIN_NUM + 1);
        
        // With a positive width, each pass adds a gap and then the group's own width, so the walk
        // moves right; the last group starts before backgroundWidth but can reach past it.
        while (pos < backgroundWidth){
            gap = RandomGenerator.nextFloatWithinRange(minGap, maxGap);
            pos += gap;
            
            pos += addRandomBacgroundObject(spriteCache, pos, backgroundLandscape.getLandscapeCubicSpline());
        }
        
        cacheId = spriteCache.endCache();
        // Null selects the cache's default shader for later drawing.
        spriteCache.setShader(null);
    }

    private void addSkyObjects(SpriteCache spriteCache, TextureLoader textureLoader) {
        Sprite sun = textureLoader.createSpriteFromAtlas("back/sun");
        // Width is fixed at SUN_WIDTH and height follows the texture aspect ratio; a texture twice
        // as tall as wide gives a height of 0.6.
        sun.setSize(SUN_WIDTH, sun.getHeight()/sun.getWidth()*SUN_WIDTH);
        sun.getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        // The sun is centred at a random fraction of the background width and at 80% of its
        // height; for height 1 and sun height 0.3, the bottom edge lands at 0.65.
        sun.setPosition(RandomGenerator.nextFloat()*backgroundWidth-sun.getWidth()/2f, backroundHeigth*SUN_RELATIVE_Y-sun.getHeight()/2f);
        sun.setColor(sunTintColor);
        spriteCache.add(sun);

        Sprite cloud;
        float ccx, ccy, cloudWidth;
        // The cloud count is drawn from NUMBER_OF_CLOUDS_MIN to NUMBER_OF_CLOUDS_MAX.
        int numOfClouds = RandomGenerator.nextItWithinRange(NUMBER_OF_CLOUDS_MIN, NUMBER_OF_CLOUDS_MAX);
        
        for (int i = 0; i < numOfClouds; i++){
            cloud = chooseRandomCloud();
            cloudWidth = RandomGenerator.nextFloatWithinRange(CLOUD_WIDTH_MIN, CLOUD_WIDTH_MAX);
            ccx = RandomGenerator.nextFloat() * backgroundWidth;
            // These set the cloud's lower-left corner, not its centre, with y between minHeight
            // and the full background height.
            ccy = RandomGenerator.nextFloatWithinRange(minHeight, backroundHeigth);
            cloud.setSize(cloudWidth, cloud.getHeight()/cloud.getWidth()*cloudWidth);
            cloud.setPosition(ccx, ccy);
            spriteCache.add(cloud);
        }
    }
    
    /**
     * Any value other than 1 or 2 selects cloud03.
     */
    private Sprite chooseRandomCloud() {
        return switch (RandomGenerator.nextItWithinRange(0, 3)) {
            case 1 -> cloud01;
            case 2 -> cloud02;
            default -> cloud03;
        };
    }

    /**
     *  Add random object to cache
     *  
     * @param spriteCache
     * @param pos
     * @param ladscapeCurve
     * @return width (position diff) of this object
     */
    private float addRandomBacgroundObject(SpriteCache spriteCache, float pos, BaseInterpFloat ladscapeCurve) {
        return addGroupOfTrees(spriteCache, pos, ladscapeCurve);
    }
    
    /**
     * Add group of trees to cache
     * 
     * @param spriteCache
     * @param pos
     * @param ladscapeCurve
     * @return width of this group
     */
    private float addGroupOfTrees(SpriteCache spriteCache, float pos, BaseInterpFloat ladscapeCurve) {
        // Places num trees from pos rightward; each step is 0.2 to 1 times width/num, and the
        // distance walked is returned. With num 4 and width 0.4, gap is 0.1 and the total lies
        // between 0.08 and 0.4.
        int num = RandomGenerator.nextItWithinRange(TREE_GROUP_TREES_MIN, TREE_GROUP_TREES_MAX);

        Sprite sprite;
        // Interpolates from TREE_GROUP_MIN_WIDTH toward TREE_GROUP_MAX_WIDTH, so with these
        // constants the width lies between 0.54 and 0.36.
        float width = TREE_GROUP_MIN_WIDTH + RandomGenerator.nextFloat()*(TREE_GROUP_MAX_WIDTH - TREE_GROUP_MIN_WIDTH);
        float x = pos;
        float gap = width/num;

        float height;
        for (int i = 0; i < num; i++){
            sprite = chooseRandomTree();

            height = RandomGenerator.nextFloatWithinRange(TREES_HEIGHT_MIN, TREES_HEIGHT_MAX);
            // Height is picked first and width follows the texture aspect ratio.
            sprite.setSize(sprite.getWidth()/sprite.getHeight()*height, height);
            // Centred on x, with the base dropped a tenth of its height below the spline value so
            // the trunk sits into the hill.
            sprite.setPosition(x - sprite.getWidth()/2f, ladscapeCurve.interp(x) - height/10f);

            float angle = RandomGenerator.nextFloatWithinRange(TREE_GROUP_MIN_ANGLE, TREE_GROUP_MAX_ANGLE);

            // Origin at bottom centre, so the rotation tilts the tree about its base instead of
            // its middle.
            sprite.setOrigin(sprite.getWidth()/2f, 0f);
            sprite.setRotation(angle);

            spriteCache.add(sprite);

            // The step is taken after every tree, including the last, so it is counted in the
            // returned width.
            x += RandomGenerator.nextFloatWithinRange(0.2f, 1f)*gap;
        }
        
        return x-pos;
    }

    /**
     * Values other than 1 to 4 fall to tree05.
     */
    private Sprite chooseRandomTree() {
        return switch (RandomGenerator.nextItWithinRange(0, 5)) {
            case 1 -> tree01;
            case 2 -> tree02;
            case 3 -> tree03;
            case 4 -> tree04;
            default -> tree05;
        };
    }

    public void render(SpriteCache spriteCache, SpriteBatch spriteBatch, PolygonSpriteBatch polyBatch, ShapeRenderer shapeRenderer, Matrix4 cameraCombined, float currentCameraXPosition, float timeDiff) {
        // Horizontal shift for this layer; with factor 0.5 and camera x 2, the cached sprites move
        // by 1 unit.
        float backPos = translationFactor*currentCameraXPosition;

        GL20 gles20 = Gdx.gl20;
        // Blending is set before any drawing so tinted and translucent sprites and the polygon
        // composite over the sky.
        gles20.glEnable(GL20.GL_BLEND);
        gles20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        //Enable blend functions in case they were disabled
        gles20.glBlendEquation(GL20.GL_FUNC_ADD);

        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.begin();
        shapeRenderer.set(ShapeRenderer.ShapeType.Filled);
        // Sky fills 0..MAP_WIDTH by 0..MAP_HEIGHT, with corner colours given counter-clockwise
        // from bottom left and blended across the rectangle.
        shapeRenderer.rect(0, 0, Consts.MAP_WIDTH, Consts.MAP_HEIGHT, leftBottomSkyColor, rightBottomSkyColor, rightTopSkyColor, leftTopSkyColor);
        shapeRenderer.end();
        
        // Translated before begin so this draw uses the shifted transform.
        spriteCache.getTransformMatrix().translate(backPos, 0, 0);
        spriteCache.begin();

        spriteCache.draw(cacheId);
        
        spriteCache.end();
        // Reset to identity afterwards; otherwise each frame's translate would pile onto the last,
        // and other users of the shared cache would inherit the shift.
        spriteCache.getTransformMatrix().idt();

        // Drawn after the cached sprites, so the polygon covers any part of them it overlaps.
        backgroundLandscape.render(cameraCombined, currentCameraXPosition);
        
        // Moving objects are drawn last, on top of everything else in this layer.
        movingBackObjects.render(spriteCache, spriteBatch, backPos, timeDiff);
    }

    /**
     * The same spline instance the trees were placed on.
     */
    public CubicSplineFloat getLandscapeCubicSpline() {
        return backgroundLandscape.getLandscapeCubicSpline();
    }

    /**
     * Recreate landscape with current parameters
     */
    public void recreateLandscapePolygon(){
        // Rebuilds the mesh from the existing spline, so the hill shape and the trees cached along
        // it stay aligned.
        backgroundLandscape.recreatePolygon();
    }

    @Override
    public void dispose() {
        movingBackObjects.dispose();
    }

}
