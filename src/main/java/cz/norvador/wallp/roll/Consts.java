/*
 * Shared values for the live wallpaper: asset and config file names, color theme names, default
 * settings for attractions and the train, and the sizes and height ranges for the generated
 * background, back track, track and foreground layers. Nearly every field is a static final
 * constant, so code that reads them sees one fixed value.
 */
package cz.norvador.wallp.roll;

public class Consts {

	public static final String COLOR_THEMES_DIR = "colorConf";
	public static final int BEGGINING_CONFIG_VERSION_NUM = 0;
	public static final String TEXTURE_PACK_FILE = "packed";
	public static final String DEFAULT_CONFIG_FILE = "config.json";
	public static final float PROGRESS_RELATIVE_WIDTH = 0.9f;
	public static final float PROGRESS_HEIGHT = 0.01f;
	public static final float GLS_SPACE_HEIGHT = 1.f;
	public static final float STATION_WIDTH = 0.4f;
	public static final float STATION_POSITION = 0.05f;
	public static final String FILL_COLOR_UNIFORM = "u_fillColor";
	public static final boolean DEBUG = false;
	public static final String DEFAULT_COLOR_THEME = "default";

	public static final String LOW_RES_TEXTURES_PATH = "lowres/";
	public static final String MID_RES_TEXTURES_PATH = "midres/";

	/**
	 * Default visibility per attraction: the tent and carousel start shown, while the ferris wheel
	 * and swing start hidden.
	 */
	public static final boolean SHOW_FERRIS_WHEEL_DEFAULT = false;
	public static final boolean SHOW_TENT_DEFAULT = true;
	public static final boolean SHOW_SWING_DEFAUL = false;
	public static final boolean SHOW_CAROUSEL_DEFAUL = true;
	/**
	 * The default speed of 0.5 lies below MAX_MOVEMENT_SPEED of 1.25, so a fresh setting always
	 * starts inside the allowed range.
	 */
	public static final float DEFAULT_MOVEMENT_SPEED = 0.5f;
	public static final float FADE_IN_LENGTH = 2.5f;
	public static final float ATTRACTIONS_WIDTH = 4f;
	public static final int DEFAULT_NUN_OF_WAGONS = 4;
	public static final int LANDSCAPE_RENDERING_STEP_PX = 20;
	/**
	 * Heights come in MIN/MAX pairs per layer, each min below its max; the back track landscape
	 * range ends at 0.14, exactly where the back track range begins.
	 */
	public static final float BACKGROUND_LANDSCAPE_MIN_HEIGHT = 0.20f;
	public static final float BACKGROUND_LANDSCAPE_MAX_HEIGHT = 0.4f;
	public static final float BACK_TRACK_LANDSAPE_MIN_HEIGHT = 0.05f;
	public static final float BACK_TRACK_LANDSAPE_MAX_HEIGHT = 0.14f;
	public static final float BACK_TRACK_MIN_HEIGHT = 0.14f;
	public static final float BACK_TRACK_MAX_HEIGHT = 0.51000005f;
	public static final float BACK_TRACK_SIZES_MULTIPLIER = 0.4f;
	public static final float FOREGROUND_MIN_HEIGHT = 0.05f;
	public static final float FOREGROUND_MAX_HEIGHT = 0.10f;
	public static final float CAROUSEL_DEFAULT_HORSE_SPEED = 0.02f;
	public static final float FERRIS_WHEEL_DEFAULT_ROTATION_SPEED = 15;
	public static final float SWING_WHEEL_DEFAULT_ROTATION_SPEED = 0.6f;

	public static final float BACK_TRACK_WIDTH = 3f;
	public static final float BACKGROUND_WIDTH = 1.5f;
	public static final int BACKGROUND_NUM_OF_GENERATING_POINTS = 8;

	/**
	 * The track spans a wider band, 0.35 to 0.85, than any other layer, and its TRACK_WIDTH of 5
	 * equals MAP_WIDTH.
	 */
	public static final float TRACK_MIN_HEIGHT = 0.35f;
	public static final float TRACK_MAX_HEIGHT = 0.85f;
	public static final float TRACK_WIDTH = 5f;
	public static final int TRACK_NUM_OF_GENERATING_POINTS = 10;

	public static final int LANDSCAPE_NUM_OF_GENERATING_POINTS = 20;

	/**
	 * DEFAULT_COLOR_THEME is listed first, so the default theme is always among the supported
	 * names.
	 */
	public static final String[] SUPPORTED_COLOR_THEMES = { 
		DEFAULT_COLOR_THEME, "purple", "red_hills", "black_and_white", "pinky", "colorful" };

	/**
	 * Both unlocked themes also appear in SUPPORTED_COLOR_THEMES; the remaining four supported
	 * names are not in this list.
	 */
	public static final String[] UNLOCKED_COLOR_THEMES = { DEFAULT_COLOR_THEME, "purple" };

	public static final float MAP_WIDTH = 5;
	public static final float MAP_HEIGHT = 1;

	public static final float MAX_MOVEMENT_SPEED = 1.25f;

	/**
	 * Unlike most fields here, this one and the next are not final, so any code can reassign them
	 * while the app runs.
	 */
	public static int DEFAULT_NUM_OF_BALOONS_IN_GROUP = 1;

	public static boolean DEFAULT_TOUCH_BALOONS_REALESE_ENABLED = true;

	public static final String klicDruhy = "lE8uh4DXgvkSndGCRQVz14UxO6oSa7xBkUfKurXzl1vQ941antQIOfAR3G+uNmCRni3OPYEYJtX6ynLuOzfgyQZV2PLMYIsHdofeID9VO1Ibfb7JcLPxK/F3P1SnPBPFYB4PXUAXN4G/N67dkJ8D//Qf1AeS+01KOPN1PboI320/sL8ioxpgFBcrBh3YidYGKEVYO3bhaURgnf1L8s6JZCJpptHiOi0p1zY31mYUCBMRPBjGyTS54XpZ75zZKEQO49suIIEAcwirZgn6y0fjXr1";
}
