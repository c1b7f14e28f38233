package cz.norvador.ui;

import android.content.Context;

/**
 * Conversions between the units of the UI.
 */
public class UIUnits {

	/**
	 * Rounded pixels for the given dp at the display's density, e.g. 60 dp is 120 px at density 2.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
