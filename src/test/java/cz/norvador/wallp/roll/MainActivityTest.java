/*
 * Robolectric tests for the launcher screen. Each test builds MainActivity, gathers its
 * click-handling views in tree order, clicks one by position and checks the intent the shadow
 * records or the dialog shown. The positions assume exactly 11 such views: 0 sets the wallpaper, 1
 * opens settings, 2 the app's own store page, 3 to 9 the links, and 10 the about dialog. The
 * analytics test instead stops the controller and reads the log.
 */
package cz.norvador.wallp.roll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller is kept so a test can drive the lifecycle further, as
	 * analyticsFollowsProcessAndSession does with stop.
	 */
	private final ActivityController<MainActivity> ctrl = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = ctrl.get();

	/**
	 * Pre-order, depth-first walk. The order it yields is what the click indexes rely on.
	 */
	private static void collect(View v, List<View> out) {
		if (v.hasOnClickListeners())
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	private Intent click(int i) {
		List<View> views = new ArrayList<>();
		collect(activity.findViewById(android.R.id.content), views);
		// The count is checked on every click, so a layout change fails here instead of silently
		// clicking the wrong view. The method returns null when the click starts no activity, as
		// with the about dialog.
		assertEquals(11, views.size());
		assertTrue(views.get(i).performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithMainLayoutAndItsHandlers() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
		// Clicks every handler once. This only proves each reports a listener and none throws.
		for (int i = 0; i < 11; i++)
			click(i);
	}

	@Test
	public void setWallpaperOpensChooserNamingTheServiceAndFinishes() {
		Intent intent = click(0);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		// The chooser intent must name RollWallpaperService in the live wallpaper component extra.
		// The activity then finishes.
		ComponentName c = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		assertEquals(RollWallpaperService.class.getName(), c.getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsOpensConfigActivity() {
		assertEquals(ConfigActivity.class.getName(), click(1).getComponent().getClassName());
	}

	@Test
	public void aboutShowsAboutText() {
		click(10);
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.main_about), d.getTitle());
		assertEquals(activity.getString(R.string.main_about_text), d.getMessage());
	}

	@Test
	public void pleaseSupportOpensOwnStorePage() {
		Intent intent = click(2);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=cz.norvador.wallp.roll", intent.getDataString());
	}

	@Test
	public void linksOpenTheirPages() {
		// Fragments are matched as substrings of each link, in the same order as indexes 3 to 9.
		String[] pages = {"developer?id=Norvador", "facebook.com", "plus.google.com", "Dancing%20Curves",
				"Touch%20of%20Stars", "Touch%20of%20Van%20Gogh", "Diptera"};
		for (int i = 0; i < pages.length; i++) {
			Intent intent = click(3 + i);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString(), intent.getDataString().contains(pages[i]));
		}
	}

	@Test
	public void analyticsFollowsProcessAndSession() {
		// Stopping ends the session. The tag's log must hold exactly four messages, in process,
		// event, session start, session end order.
		ctrl.stop();
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			msgs.add(item.msg);
		assertEquals(List.of("init cz.norvador.wallp.roll", "event mainActivity", "session start MainActivity",
				"session end MainActivity"), msgs);
	}
}
