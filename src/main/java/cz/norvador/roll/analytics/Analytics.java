package cz.norvador.roll.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Analytics of the app. No analytics service is reachable, so each call is written to the
 * Android log under the tag "Analytics".
 */
public class Analytics {

	private static final String LOG_TAG = "Analytics";

	public static void init(Context context) {
		Log.i(LOG_TAG, "init " + context.getPackageName());
	}

	public static void logEvent(String event) {
		Log.i(LOG_TAG, "event " + event);
	}

	public static void onStartSession(Context context) {
		Log.i(LOG_TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(LOG_TAG, "session end " + context.getClass().getSimpleName());
	}
}
