/*
 * An Android live wallpaper service that runs Roll, passing it a callback that calls
 * ConfigActivity.sendConigActivityNewTaskIntend with this service.
 */
package cz.norvador.wallp.roll;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class RollWallpaperService extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// libGDX delivers touch events to a live wallpaper only when this flag is set.
		cfg.getTouchEventsForLiveWallpaper = true;

		initialize(new Roll(createOnBillboardTapRunable()), cfg);
	}
	
	private Runnable createOnBillboardTapRunable() {
		return new Runnable() {
			@Override
			public void run() {
				ConfigActivity.sendConigActivityNewTaskIntend(RollWallpaperService.this);
				
			}
		};
	}
}
