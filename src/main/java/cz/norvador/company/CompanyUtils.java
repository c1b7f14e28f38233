package cz.norvador.company;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the pages of the company (Norvador, norvador.cz) and of its apps. Where the exact address
 * of a page is not known, the site is searched for its name.
 */
public class CompanyUtils {

	private static final String STORE_SEARCH = "https://play.google.com/store/search?c=apps&q=";

	public static void sendViewCompanyAppStoreIntent(Context context) {
		sendViewIntent(context, "https://play.google.com/store/apps/developer?id=Norvador");
	}

	public static void sendViewCompanyFacebookPageIntent(Context context) {
		sendViewIntent(context, "https://www.facebook.com/search/top?q=Norvador");
	}

	public static void sendViewCompanyGooglePlusPageIntent(Context context) {
		sendViewIntent(context, "https://plus.google.com/s/Norvador");
	}

	public static void sendViewDancingCurvesPageIntent(Context context) {
		sendViewIntent(context, STORE_SEARCH + "Dancing%20Curves%20Norvador");
	}

	public static void sendViewTouchOfStarsPageIntent(Context context) {
		sendViewIntent(context, STORE_SEARCH + "Touch%20of%20Stars%20Norvador");
	}

	public static void sendViewDipteraGoolePlayPageIntent(Context context) {
		sendViewIntent(context, STORE_SEARCH + "Diptera%20Norvador");
	}

	public static void sendViewVanGoghGoolePlayPageIntent(Context context) {
		sendViewIntent(context, STORE_SEARCH + "Touch%20of%20Van%20Gogh%20Norvador");
	}

	private static void sendViewIntent(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
