/*
 * Shared base for attractions: keeps a logical position and one base sprite from the texture
 * atlas, resizes that sprite with its aspect ratio kept, and draws it shifted by a horizontal
 * offset. Subclasses name the atlas region, size the sprite after construction and draw their own
 * extra sprites on top in render.
 */
package cz.norvador.wallp.roll.render.attract;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import cz.norvador.wallp.roll.TextureLoader;

public abstract class BaseAttraction implements Attraction {
    protected static final String SPRITES_BASE_PATH = "attractions/";
    protected float x;
    protected float y;
    protected Sprite baseSprite;

    protected BaseAttraction(){
    }

    protected BaseAttraction(TextureLoader textureLoader, float x, float y){
        init(textureLoader, x, y);
    }

    /**
     * Runs inside the superclass constructor, so getBaseTextureName is called before any subclass
     * field is assigned and must not depend on one.
     */
    protected void init(TextureLoader textureLoader, float x, float y){
        this.x = x;
        this.y = y;
        baseSprite = textureLoader.createSpriteFromAtlas(getBaseTextureName());
        baseSprite.setPosition(x,y);
    }

    /**
     * Scales height by the same factor, e.g. a 200 by 100 sprite set to width 0.6 becomes 0.6 by
     * 0.3.
     */
    protected void setWidth(float width){
        float originalHeigth = baseSprite.getHeight();
        float originalWidth = baseSprite.getWidth();
        float newHeight = (originalHeigth/originalWidth)*width;

        baseSprite.setSize(width, newHeight);
    }

    // Sets height, width is calculated to keep the aspect ratio
    protected void setHeight(float height){
        float originalHeigth = baseSprite.getHeight();
        float originalWidth = baseSprite.getWidth();
        float newWidth = (originalWidth/originalHeigth)*height;

        baseSprite.setSize(newWidth, height);
    }

    public void render(SpriteBatch spriteBatch, float timeDiff, float xTranslation){
        // Reapplied on each draw, so a setX change shows at the next render; y stays as set in
        // init.
        baseSprite.setPosition(x+xTranslation,y);
        baseSprite.draw(spriteBatch);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public void setX(float newX) {
        x=newX;
    }

    @Override
    public float getWidth(){
        return baseSprite.getWidth();
    }

    @Override
    public float getHeigth() {
        return baseSprite.getHeight();
    }

    @Override
    public void dispose() {
    }

    abstract String getBaseTextureName();
}
