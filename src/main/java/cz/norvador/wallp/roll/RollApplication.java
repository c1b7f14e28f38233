/*
 * Initializes Analytics when the Android application process starts.
 */
package cz.norvador.wallp.roll;

import android.app.Application;

import cz.norvador.roll.analytics.Analytics;

public class RollApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		Analytics.init(this);
	} 
}
