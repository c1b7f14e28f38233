/*
 * Shared UI constants: two XML namespace strings, a common padding in dp, and dp heights for a
 * colour marker and a logo.
 */
package cz.norvador.ui;

public class ConstUI {

    public final static String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	public final static String NORVADOR_NAMESPACE = "http://norvador.cz";
	public final static int    PADDING_DP        = 5;

	// vyska barevneho okenka
	public static int COLOR_MARKER_SIZE_DP = 40;

	// vyska loga
	public static int LOGO_IMAGE_HEIGHT_DP = 70;
	
}
