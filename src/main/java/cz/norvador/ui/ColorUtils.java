package cz.norvador.ui;

import android.graphics.Color;

/**
 * Class providing util methods regarding colour. Methods depends on
 * Android classes (Color) so cannot be reused outside.
 */
public class ColorUtils
{

// .................................................................................................................

    public static int rgbFloatsToRgbInt(float[] rgb)
    {
    // Each component is expected in 0..1 and is scaled and rounded, e.g. 0.5 becomes 128.
    return (Color.rgb(Math.round(rgb[0] * 255)
                    , Math.round(rgb[1] * 255)
                    , Math.round(rgb[2] * 255)));
    }

    /**
     * Alpha is dropped; e.g. 128 becomes about 0.502, so a round trip returns the same int.
     */
    public static float[] rgbIntTorgbFloats(int rgb)
    {
    float[] f = {(float)Color.red(rgb  ) / 255
                ,(float)Color.green(rgb) / 255
                ,(float)Color.blue(rgb ) / 255};

    return f;
    }
}
