/*
 * Tent with no animation of its own: just the base sprite scaled to width 0.65 with its aspect
 * ratio kept.
 */
package cz.norvador.wallp.roll.render.attract;

import cz.norvador.wallp.roll.TextureLoader;

public class Tent extends BaseAttraction {
    private static final float TENT_WIDHT = 0.65f;


    public Tent(TextureLoader textureLoader, float x, float y){
        super(textureLoader, x, y);
        setWidth(TENT_WIDHT);
    }

    @Override
    String getBaseTextureName() {
        return SPRITES_BASE_PATH + "tent";
    }
}
