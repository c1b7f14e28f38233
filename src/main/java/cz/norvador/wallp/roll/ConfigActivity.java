/*
 * Settings screen that loads the current wallpaper configuration when created, shows it in
 * checkboxes, seek bars and a list of colour theme tiles, and writes the edited configuration back
 * each time it is paused. Theme clicks change the in-memory config at once. All other controls are
 * read only in onPause, so the saved file reflects their state at that moment. The screen may run
 * in a process where libGDX was never set up, so onCreate fills in Gdx.app and Gdx.files first,
 * since theme loading reads through Gdx.files. Controls inside the lockable layout stay disabled
 * until the unlock purchase is recorded as bought.
 */
package cz.norvador.wallp.roll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.google.gson.Gson;

import cz.norvador.billing.InAppBilling;
import cz.norvador.toastlib.IconedToast;
import cz.norvador.ui.viewlib.ChooseValueSeekBar;
import cz.norvador.wallp.roll.config.ColorTheme;
import cz.norvador.wallp.roll.config.Config;
import cz.norvador.wallp.roll.config.MovementType;

import java.util.Arrays;

/**
 * Settings screen of the wallpaper.
 */
public class ConfigActivity extends Activity {

	/**
	 * Loaded in onCreate, changed by theme clicks, filled from the controls in onPause and then
	 * written; it is the only copy this screen edits.
	 */
	private Config config;

	public static void sendConfigActivityIntend(Activity activity) {
		activity.startActivity(new Intent(activity, ConfigActivity.class));
	}

	/**
	 * For callers outside an activity, such as the wallpaper service.
	 */
	public static void sendConigActivityNewTaskIntend(Context context) {
		Intent intent = new Intent(context, ConfigActivity.class);
		// Android requires this flag when an activity is started from a context that is not itself
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);

		// Without a running wallpaper libGDX is not set up in this process.
		if( Gdx.app == null ) {
			// A bare AndroidApplication with a logger stands in as Gdx.app here; it is only
			// assigned, never started as an activity.
			AndroidApplication app = new AndroidApplication();
			app.setApplicationLogger(new AndroidApplicationLogger());
			Gdx.app = app;
		}
		if( Gdx.files == null ) {
			// Internal files resolve through this activity's assets. onColorThemeClick reads theme
			// JSON through Gdx.files, so this must be set before any theme tile can be clicked.
			Gdx.files = new DefaultAndroidFiles(getAssets(), this, false);
		}
		// Read once per creation; onPause later writes this same object back.
		config = Utils.readCurrentConfig();

		for( String name : Consts.SUPPORTED_COLOR_THEMES ) {
			// Themes listed in UNLOCKED_COLOR_THEMES go into the unlocked container; every other
			// supported theme goes into color_themes_container.
			boolean unlocked = Arrays.asList(Consts.UNLOCKED_COLOR_THEMES).contains(name);
			ViewGroup parent = (ViewGroup) findViewById(unlocked ? R.id.unlocked_color_themes : R.id.color_themes_container);
			// Image and label are looked up by the name pattern color_theme_<name> as drawable and
			// string resources, so each supported theme needs both resources under that name.
			View themeView = getLayoutInflater().inflate(R.layout.cotor_theme_layout, parent, false);
			((ImageView) themeView.findViewById(R.id.color_theme_imageView)).setImageResource(
					getResources().getIdentifier("color_theme_" + name, "drawable", getPackageName()));
			((TextView) themeView.findViewById(R.id.color_theme_textView)).setText(
					getResources().getIdentifier("color_theme_" + name, "string", getPackageName()));
			// The tag is the theme name: markSelectedTheme finds the tile by it and
			// onColorThemeClick builds the JSON path from it, so names must be unique.
			themeView.setTag(name);
			themeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onColorThemeClick(v);
				}
			});
			parent.addView(themeView);
		}
		// Needs every tile added first, because it looks each one up by its tag.
		markSelectedTheme();

		check(R.id.checkbox_move_with_train, config.getMovemetType() == MovementType.WITH_TRAIN);
		// The speed is shown as a whole percentage: 0.35 becomes 35, and onPause divides by 100 to
		// get 0.35 back. Values between whole percents do not survive the round trip.
		seekBar(R.id.train_movent_speed).setmCurrentValue(Math.round(config.getTrainConfig().getMovementSpeed() * 100));
		seekBar(R.id.train_wagons_number_speed).setmCurrentValue(config.getTrainConfig().getNumberOfWagons());
		check(R.id.checkbox_show_ferris, config.getAttractionsConfig().isShowFerrisWheel());
		check(R.id.checkbox_show_swing, config.getAttractionsConfig().isShowSwing());
		check(R.id.checkbox_show_carousel, config.getAttractionsConfig().isShowCarousel());
		check(R.id.checkbox_show_tent, config.getAttractionsConfig().isShowTent());
		check(R.id.checkbox_show_hot_air, config.getBackgroungConfig().isShowHotAirBalloon());
		check(R.id.checkbox_show_billboard, config.getForegroundConfig().isShowBillboard());
		check(R.id.checkbox_show_balloon_dog, config.getForegroundConfig().isShowBalloonDog());
		check(R.id.checkbox_release_balloons, config.getTouchEffectsConfig().getSmallBaloonsConfig().isBaloonsReleaseEnabled());
		seekBar(R.id.how_many_ballons).setmCurrentValue(config.getTouchEffectsConfig().getSmallBaloonsConfig().getNumOfBallonsInGroup());

		if( InAppBilling.isBought() ) {
			findViewById(R.id.unlock_view).setVisibility(View.GONE);
		} else {
			// setEnabled on a group does not reach its children, so the recursive helper disables
			// every nested control.
			setEnabledWithChildren(findViewById(R.id.lockable_layout), false);
		}
	}

	/**
	 * Saves the settings with a higher version number, so the wallpaper rebuilds its scene on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Unchecked means PAN, so any other movement type the config held is replaced by PAN when
		// it is saved.
		config.setMovemetType(isChecked(R.id.checkbox_move_with_train) ? MovementType.WITH_TRAIN : MovementType.PAN);
		config.getTrainConfig().setMovementSpeed(seekBar(R.id.train_movent_speed).getmCurrentValue() / 100f);
		config.getTrainConfig().setNumberOfWagons(seekBar(R.id.train_wagons_number_speed).getmCurrentValue());
		config.getAttractionsConfig().setShowFerrisWheel(isChecked(R.id.checkbox_show_ferris));
		config.getAttractionsConfig().setShowSwing(isChecked(R.id.checkbox_show_swing));
		config.getAttractionsConfig().setShowCarousel(isChecked(R.id.checkbox_show_carousel));
		config.getAttractionsConfig().setShowTent(isChecked(R.id.checkbox_show_tent));
		config.getBackgroungConfig().setShowHotAirBalloon(isChecked(R.id.checkbox_show_hot_air));
		config.getForegroundConfig().setShowBillboard(isChecked(R.id.checkbox_show_billboard));
		config.getForegroundConfig().setShowBalloonDog(isChecked(R.id.checkbox_show_balloon_dog));
		config.getTouchEffectsConfig().getSmallBaloonsConfig().setBaloonsReleaseEnabled(isChecked(R.id.checkbox_release_balloons));
		config.getTouchEffectsConfig().getSmallBaloonsConfig().setNumOfBallonsInGroup(seekBar(R.id.how_many_ballons).getmCurrentValue());

		// The version goes up on every pause, even when nothing was changed.
		config.setVersionNum(config.getVersionNum() + 1);
		Utils.writeDefaultConfigToLocalFile(config);
	}

	public void onUnlockClick(View v) {
		// A false return means the purchase could not be started, and a toast says so; a true
		// return shows nothing here.
		if( ! InAppBilling.startPurchase(this) ) {
			new IconedToast(this, R.drawable.ic_launcher, R.string.config_unlock_cannot_initiate_buy).show();
		}
	}

	private void onColorThemeClick(View v) {
		// For a tile tagged night this reads <COLOR_THEMES_DIR>/night.json. The parsed theme stays
		// in memory until onPause saves it.
		String fileName = Consts.COLOR_THEMES_DIR + "/" + v.getTag() + ".json";
		config.setColorTheme(new Gson().fromJson(Gdx.files.internal(fileName).reader(), ColorTheme.class));
		markSelectedTheme();
	}

	private void markSelectedTheme() {
		for( String name : Consts.SUPPORTED_COLOR_THEMES ) {
			View themeView = getWindow().getDecorView().findViewWithTag(name);
			// Resource 0 clears the background, so only the tile whose name matches the config's
			// theme keeps the selection frame.
			themeView.setBackgroundResource(name.equals(config.getColorTheme().getName()) ? R.drawable.selected_rect : 0);
		}
	}

	private static void setEnabledWithChildren(View view, boolean enabled) {
		// Sets the view itself first, then recurses depth first into every descendant.
		view.setEnabled(enabled);
		if( view instanceof ViewGroup ) {
			ViewGroup group = (ViewGroup) view;
			for( int i = 0; i < group.getChildCount(); i++ ) {
				setEnabledWithChildren(group.getChildAt(i), enabled);
			}
		}
	}

	/**
	 * Each helper casts the view found by id, so a view of another type throws ClassCastException.
	 */
	private void check(int id, boolean checked) {
		((CheckBox) findViewById(id)).setChecked(checked);
	}

	private boolean isChecked(int id) {
		return ((CheckBox) findViewById(id)).isChecked();
	}

	private ChooseValueSeekBar seekBar(int id) {
		return (ChooseValueSeekBar) findViewById(id);
	}
}
