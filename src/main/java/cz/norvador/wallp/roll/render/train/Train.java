/*
 * Picks a random locomotive sprite and random wagon sprites for a train, scales them all to one
 * shared width and draws each at a position and rotation given by the caller. shuffleTrain must
 * run before drawLocomotive, because the locomotive field is only assigned there. Wagon slots stay
 * empty until a shuffle fills them. The wagon count is fixed at construction, and setWagonWidth
 * rescales whichever sprites already exist.
 */
package cz.norvador.wallp.roll.render.train;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.TextureLoader;

public class Train implements Disposable {

    private Sprite locomotive;
    private String[] locomotiveAlternatives;
    private String[] wagonAlternatives;
    private float wagonWidth;
    private TextureLoader textureLoader;
    private Sprite[] wagons;

    public Train(int numberOfWagons, float wagonWidth,
            TextureLoader textureLoader) {
        this.wagonWidth = wagonWidth;
        this.textureLoader = textureLoader;
        // The array length fixes the wagon count for the train's lifetime; getNumOfWagoons reports
        // it.
        wagons = new Sprite[numberOfWagons];
        loadTextures(textureLoader);
    }

    private void loadTextures(TextureLoader textureLoader) {
        // Atlas region names; each shuffle picks one entry per sprite by the index from
        // RandomGenerator.nextInt(length).
        locomotiveAlternatives = new String[3];
        locomotiveAlternatives[0] = "train/locomotive";
        locomotiveAlternatives[1] = "train/locomotive-boy";
        locomotiveAlternatives[2] = "train/locomotive-girl";

        wagonAlternatives = new String[3];
        wagonAlternatives[0] = "train/wagon";
        wagonAlternatives[1] = "train/wagon-boy";
        wagonAlternatives[2] = "train/wagon-girl";
    }

    public void shuffleTrain(boolean flip) {
        locomotive = textureLoader.createSpriteFromAtlas(locomotiveAlternatives[RandomGenerator
                .nextInt(locomotiveAlternatives.length)]);
        // Width becomes wagonWidth and height keeps the texture's aspect ratio: a 200×100 sprite
        // with wagonWidth 50 gets height 100 / 200 × 50 = 25.
        locomotive.setSize(wagonWidth, locomotive.getHeight()
                / locomotive.getWidth() * wagonWidth);
        // Bottom-centre origin makes setRotation in the draw methods pivot the sprite around the
        // middle of its base.
        locomotive.setOrigin(wagonWidth / 2, 0);
        if (flip) {
            locomotive.flip(true, false);
        }

        // Each wagon picks its texture separately, so neighbouring wagons may look different.
        for (int i = 0; i < this.wagons.length; i++) {
            Sprite wagon = textureLoader.createSpriteFromAtlas(wagonAlternatives[RandomGenerator
                    .nextInt(wagonAlternatives.length)]);
            wagon.setSize(wagonWidth, wagon.getHeight() / wagon.getWidth()
                    * wagonWidth);
            wagon.setOrigin(wagonWidth / 2, 0);
            if (flip) {
                wagon.flip(true, false);
            }
            wagons[i] = wagon;
        }
    }

    public void drawLocomotive(SpriteBatch batch, float x, float y, float angle) {
        locomotive.setPosition(x, y);
        locomotive.setRotation(angle);
        locomotive.draw(batch);
    }

    public void drawWagoon(SpriteBatch batch, int index, float x, float y,
            float angle) {
        // An out-of-range index draws nothing instead of throwing an array bounds exception.
        if (index >= wagons.length || index < 0)
            return;
        Sprite wagoon = wagons[index];
        wagoon.setPosition(x, y);
        wagoon.setRotation(angle);
        wagoon.draw(batch);
    }

    public int getNumOfWagoons() {
        return wagons.length;
    }

    public float getWagonWidth() {
        return wagonWidth;
    }

    public void setWagonWidth(float wagonWidth, boolean flip) {
        this.wagonWidth = wagonWidth;
        if (locomotive != null) {
            // Height is derived from the current size, so the ratio set at the last sizing carries
            // over.
            locomotive.setSize(wagonWidth, locomotive.getHeight()
                    / locomotive.getWidth() * wagonWidth);
            locomotive.setOrigin(wagonWidth / 2, 0);
            if (flip) {
                locomotive.flip(true, false);
            }
        }

        for (int i = 0; i < this.wagons.length; i++) {
            Sprite wagon = wagons[i];
            // Null slots are skipped; they take the new width from the field once shuffleTrain
            // fills them.
            if (wagon != null) {
                wagon.setSize(wagonWidth, wagon.getHeight() / wagon.getWidth()
                        * wagonWidth);
                wagon.setOrigin(wagonWidth / 2, 0);
                if (flip) {
                    wagon.flip(true, false);
                }
            }
        }
    }

    @Override
    public void dispose() {
    }

}
