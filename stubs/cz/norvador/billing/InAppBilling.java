package cz.norvador.billing;

import android.app.Activity;

/**
 * Stand-in for Google Play in-app billing, which can't be had in this build. It always answers
 * "not bought" and can't start a purchase. Only a test may mark the full version as bought.
 */
public class InAppBilling {

	private static boolean bought = false;

	public static boolean isBought() {
		return bought;
	}

	/**
	 * @return false: no purchase can be started here.
	 */
	public static boolean startPurchase(Activity activity) {
		return false;
	}

	/**
	 * For tests only.
	 */
	public static void setBoughtForTests(boolean isBought) {
		bought = isBought;
	}
}
