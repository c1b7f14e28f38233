/*
 * Checks that the wallpaper service hands Roll, with live wallpaper touch events enabled, to
 * initialize. It also checks that Roll's billboard tap callback opens ConfigActivity as a new
 * task. Capturing records what onCreateApplication passes to initialize instead of starting
 * libGDX.
 */
package cz.norvador.wallp.roll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// libGDX's own initialize stops under Robolectric in AndroidGraphics.checkGL20 (EGLContext has no
// native EGL), so the listener and config are caught where onCreateApplication hands them over.
@RunWith(RobolectricTestRunner.class)
public class RollWallpaperServiceTest {
	/**
	 * Robolectric creates this subclass as the service, so its fields are only filled once
	 * onCreateApplication calls initialize.
	 */
	public static class Capturing extends RollWallpaperService {
		ApplicationListener listener;
		AndroidApplicationConfiguration cfg;

		@Override
		public void initialize(ApplicationListener listener, AndroidApplicationConfiguration cfg) {
			this.listener = listener;
			this.cfg = cfg;
		}
	}

	@Test
	public void handsRollWithTouchesAndBillboardOpensSettingsAsNewTask() throws Exception {
		Capturing service = Robolectric.setupService(Capturing.class);
		service.onCreateApplication();
		assertTrue(service.listener instanceof Roll);
		assertTrue(service.cfg.getTouchEventsForLiveWallpaper);

		// The private Runnable field onBilboardTap is read by reflection. Running it does what a
		// billboard tap in the scene would.
		Field tap = Roll.class.getDeclaredField("onBilboardTap");
		tap.setAccessible(true);
		((Runnable) tap.get(service.listener)).run();
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(ConfigActivity.class.getName(), started.getComponent().getClassName());
		// A service has no activity task, so the start needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
