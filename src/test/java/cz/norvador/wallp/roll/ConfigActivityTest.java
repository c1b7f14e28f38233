/*
 * Robolectric tests for the settings screen, working through the JSON config file in the app's
 * files directory. Each test seeds or removes that file, opens ConfigActivity through an
 * ActivityController, and works its checkboxes, seek bars and theme views. It then pauses the
 * activity and reads the file back with Gson to see what was saved. Purchase state is a static
 * flag in InAppBilling, and Gdx.app and Gdx.files are static too, so reset clears them after every
 * test. The last test checks the shipped theme assets rather than the activity.
 */
package cz.norvador.wallp.roll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.Color;
import com.google.gson.Gson;

import cz.norvador.billing.InAppBilling;
import cz.norvador.ui.viewlib.ChooseValueSeekBar;
import cz.norvador.wallp.roll.config.ColorTheme;
import cz.norvador.wallp.roll.config.Config;
import cz.norvador.wallp.roll.config.MovementType;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

	/**
	 * Built anew for each test instance. The file is the one the activity reads on opening and
	 * writes on pausing, so a test can seed it before open and inspect it with saved afterwards.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final File file = new File(app.getFilesDir(), Consts.DEFAULT_CONFIG_FILE);

	@After
	public void reset() {
		Gdx.app = null;
		Gdx.files = null;
		InAppBilling.setBoughtForTests(false);
	}

	private ActivityController<ConfigActivity> open(Intent intent) {
		// setup drives the activity through create, start and resume. A null intent gives
		// Robolectric's default launch intent.
		return Robolectric.buildActivity(ConfigActivity.class, intent).setup();
	}

	/**
	 * Parses whatever the activity last wrote. It throws if the file does not exist, so it also
	 * checks that a save happened.
	 */
	private Config saved() throws Exception {
		try (FileReader r = new FileReader(file)) {
			return new Gson().fromJson(r, Config.class);
		}
	}

	private static boolean checked(ConfigActivity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	private static int value(ConfigActivity a, int id) {
		// Reads the value the seek bar shows, which is in the bar's own units. For example, a
		// saved train speed of 0.8 shows as 80.
		return ((ChooseValueSeekBar) a.findViewById(id)).getmCurrentValue();
	}

	@Test
	public void opensFromMainActivityShowingSavedConfig() throws Exception {
		// Each setting differs from the defaults checked in missingOrBrokenConfigOpensOnDefaults,
		// so every assertion below proves the value came from the file. PAN is expected to leave
		// the move-with-train box unchecked.
		Config c = new Config();
		c.setMovemetType(MovementType.PAN);
		c.getTrainConfig().setMovementSpeed(0.8f);
		c.getTrainConfig().setNumberOfWagons(7);
		c.getAttractionsConfig().setShowFerrisWheel(true);
		c.getTouchEffectsConfig().getSmallBaloonsConfig().setNumOfBallonsInGroup(3);
		c.getColorTheme().setName("pinky");
		Files.writeString(file.toPath(), new Gson().toJson(c));

		// Reaches the screen the way a user does: the settings handler on MainActivity starts an
		// intent, the shadow captures it, and that same intent builds ConfigActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onSettingsBtn(null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ConfigActivity.class.getName(), intent.getComponent().getClassName());
		ConfigActivity a = open(intent).get();

		assertFalse(checked(a, R.id.checkbox_move_with_train));
		assertEquals(80, value(a, R.id.train_movent_speed));
		assertEquals(7, value(a, R.id.train_wagons_number_speed));
		assertTrue(checked(a, R.id.checkbox_show_ferris));
		assertEquals(3, value(a, R.id.how_many_ballons));
		// Themes are split into a locked container with four views and an unlocked one with two.
		// Each view is tagged with its theme name, so findViewWithTag on the decor view finds it
		// in either container.
		ViewGroup locked = (ViewGroup) a.findViewById(R.id.color_themes_container);
		assertEquals(4, locked.getChildCount());
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.unlocked_color_themes)).getChildCount());
		for (String name : Consts.SUPPORTED_COLOR_THEMES) {
			View v = a.getWindow().getDecorView().findViewWithTag(name);
			// Only the selected theme ("pinky") gets a background drawable, and the message names
			// any theme that fails. Each label must equal the string resource named color_theme_
			// followed by the theme name.
			assertEquals(name, name.equals("pinky"), v.getBackground() != null);
			assertEquals(app.getString(app.getResources().getIdentifier("color_theme_" + name, "string", app.getPackageName())),
					((TextView) v.findViewById(R.id.color_theme_textView)).getText().toString());
		}
	}

	@Test
	public void freeThemeChosenIsSavedWithHigherVersionOnLeaving() throws Exception {
		ActivityController<ConfigActivity> ctl = open(null);
		// Opening alone already writes the file, with version 0.
		assertEquals(0, saved().getVersionNum());
		ViewGroup free = (ViewGroup) ctl.get().findViewById(R.id.unlocked_color_themes);
		free.findViewWithTag("purple").performClick();
		// Tapping a free theme and pausing must save version 1, together with the sky colour from
		// that theme's data. Movement stays at the default WITH_TRAIN.
		ctl.pause();

		Config c = saved();
		assertEquals(1, c.getVersionNum());
		assertEquals("purple", c.getColorTheme().getName());
		assertEquals("9b7fd1ff", c.getColorTheme().getLeftTopSkyColor());
		assertEquals(MovementType.WITH_TRAIN, c.getMovemetType());
	}

	@Test
	public void missingOrBrokenConfigOpensOnDefaults() throws Exception {
		// Two passes: null means no file at all, and "{ broken" is unparseable JSON. Both must
		// show the defaults on screen and leave a file that serialises the same as a fresh Config.
		for (String content : new String[] { null, "{ broken" }) {
			reset();
			file.delete();
			if (content != null) {
				Files.writeString(file.toPath(), content);
			}
			ConfigActivity a = open(null).get();
			assertTrue(checked(a, R.id.checkbox_move_with_train));
			// Defaults are speed 50, 4 wagons, tent shown and move-with-train checked.
			assertEquals(50, value(a, R.id.train_movent_speed));
			assertEquals(4, value(a, R.id.train_wagons_number_speed));
			assertTrue(checked(a, R.id.checkbox_show_tent));
			assertEquals(new Gson().toJson(new Config()), new Gson().toJson(saved()));
		}
	}

	@Test
	public void opensAsNewTaskFromWallpaperKeepingItsGdx() {
		// Installs an application and files object in the Gdx globals, as a running wallpaper
		// would have. Opening ConfigActivity must keep both exactly (assertSame).
		AndroidApplication wallpaper = new AndroidApplication();
		wallpaper.setApplicationLogger(new AndroidApplicationLogger());
		DefaultAndroidFiles files = new DefaultAndroidFiles(app.getAssets(), app, false);
		Gdx.app = wallpaper;
		Gdx.files = files;
		ConfigActivity.sendConigActivityNewTaskIntend(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Starting from the application context rather than an activity needs
		// FLAG_ACTIVITY_NEW_TASK on Android.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertNotNull(open(intent).get().findViewById(R.id.lockable_layout));
		assertSame(wallpaper, Gdx.app);
		assertSame(files, Gdx.files);
	}

	/**
	 * Walks the whole view tree and fails on the first enabled view, naming it by its toString.
	 */
	private static void assertAllDisabled(View v) {
		assertFalse(v.toString(), v.isEnabled());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				assertAllDisabled(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	@Test
	public void lockedUntilBoughtAndUnlockTapIsRefused() {
		ConfigActivity a = open(null).get();
		// Not bought: everything under lockable_layout is disabled, but a free theme in the
		// unlocked list stays enabled.
		assertAllDisabled(a.findViewById(R.id.lockable_layout));
		assertTrue(((ViewGroup) a.findViewById(R.id.unlocked_color_themes)).getChildAt(1).isEnabled());
		View unlock = a.findViewById(R.id.unlock_view);
		assertEquals(View.VISIBLE, unlock.getVisibility());
		// The unlock view takes the click (performClick returns true). Because
		// InAppBilling.startPurchase returns false, the toast must carry the cannot-initiate-buy
		// text, and the bought flag stays false.
		assertTrue(unlock.performClick());
		View toast = ShadowToast.getLatestToast().getView();
		ArrayList<View> found = new ArrayList<>();
		toast.findViewsWithText(found, a.getString(R.string.config_unlock_cannot_initiate_buy), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertFalse(InAppBilling.isBought());
	}

	@Test
	public void boughtEverySettingIsChangedAndSaved() throws Exception {
		// Set before opening, so the activity sees the full version from its first layout.
		InAppBilling.setBoughtForTests(true);
		ActivityController<ConfigActivity> ctl = open(null);
		ConfigActivity a = ctl.get();
		assertEquals(View.GONE, a.findViewById(R.id.unlock_view).getVisibility());
		assertTrue(a.findViewById(R.id.checkbox_show_swing).isEnabled());
		int[] flip = { R.id.checkbox_move_with_train, R.id.checkbox_show_ferris, R.id.checkbox_show_swing,
				R.id.checkbox_show_carousel, R.id.checkbox_show_tent, R.id.checkbox_show_hot_air,
				R.id.checkbox_show_billboard, R.id.checkbox_show_balloon_dog, R.id.checkbox_release_balloons };
		// Each box is clicked once, inverting its default. Unticking move-with-train gives PAN,
		// and the ferris wheel, off by default, comes on.
		for (int id : flip) {
			a.findViewById(id).performClick();
		}
		((ChooseValueSeekBar) a.findViewById(R.id.train_movent_speed)).setmCurrentValue(125);
		((ChooseValueSeekBar) a.findViewById(R.id.train_wagons_number_speed)).setmCurrentValue(10);
		((ChooseValueSeekBar) a.findViewById(R.id.how_many_ballons)).setmCurrentValue(10);
		// A theme from the locked container can be chosen once bought.
		a.findViewById(R.id.color_themes_container).findViewWithTag("colorful").performClick();
		ctl.pause();

		Config c = saved();
		assertEquals(MovementType.PAN, c.getMovemetType());
		assertEquals(Consts.MAX_MOVEMENT_SPEED, c.getTrainConfig().getMovementSpeed(), 0f);
		assertEquals(10, c.getTrainConfig().getNumberOfWagons());
		assertTrue(c.getAttractionsConfig().isShowFerrisWheel());
		assertTrue(c.getAttractionsConfig().isShowSwing());
		assertFalse(c.getAttractionsConfig().isShowCarousel());
		assertFalse(c.getAttractionsConfig().isShowTent());
		assertTrue(c.getBackgroungConfig().isShowHotAirBalloon());
		assertFalse(c.getForegroundConfig().isShowBillboard());
		assertFalse(c.getForegroundConfig().isShowBalloonDog());
		assertFalse(c.getTouchEffectsConfig().getSmallBaloonsConfig().isBaloonsReleaseEnabled());
		assertEquals(10, c.getTouchEffectsConfig().getSmallBaloonsConfig().getNumOfBallonsInGroup());
		assertEquals("colorful", c.getColorTheme().getName());
		// One pause after all the changes raises the version from 0 to 1, not once per change.
		assertEquals(1, c.getVersionNum());
	}

	@Test
	public void everyThemeShipsAsCompleteData() throws Exception {
		// For each supported theme, loads its JSON asset from COLOR_THEMES_DIR and checks the name
		// matches the file name. It then reflects over every field whose name ends in "Color".
		Gson gson = new Gson();
		for (String name : Consts.SUPPORTED_COLOR_THEMES) {
			ColorTheme t = gson.fromJson(new InputStreamReader(app.getAssets().open(
					Consts.COLOR_THEMES_DIR + "/" + name + ".json")), ColorTheme.class);
			assertEquals(name, t.getName());
			for (Field f : ColorTheme.class.getDeclaredFields()) {
				f.setAccessible(true);
				if (f.getName().endsWith("Color")) {
					String hex = (String) f.get(t);
					// Each colour must survive a libGDX Color.valueOf and toString round trip
					// unchanged. That means the lowercase eight-digit RRGGBBAA form toString
					// produces, such as "9b7fd1ff".
					assertEquals(name + "." + f.getName(), hex, Color.valueOf(hex).toString());
				}
			}
			if (name.equals(Consts.DEFAULT_COLOR_THEME)) {
				// The default theme's asset must match a new ColorTheme() field for field.
				assertEquals(gson.toJson(new ColorTheme()), gson.toJson(t));
			}
		}
	}
}
