package cz.norvador.wallp.roll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Settings screen of the wallpaper.
 */
public class ConfigActivity extends Activity {

	public static void sendConfigActivityIntend(Activity activity) {
		activity.startActivity(new Intent(activity, ConfigActivity.class));
	}

	/**
	 * For callers outside an activity, such as the wallpaper service.
	 */
	public static void sendConigActivityNewTaskIntend(Context context) {
		Intent intent = new Intent(context, ConfigActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
