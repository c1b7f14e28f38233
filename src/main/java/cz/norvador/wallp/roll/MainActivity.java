/*
 * Runs the app's launcher screen, where public handlers that take a View open settings, an about
 * dialog, store and social pages, or the system live wallpaper picker. onStart and onStop open and
 * close an analytics session, so each visible period gets one matching pair of calls.
 */
package cz.norvador.wallp.roll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cz.norvador.company.CompanyUtils;
import cz.norvador.roll.analytics.Analytics;
import cz.norvador.toastlib.IconedToast;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
    	// The event is logged in onCreate, so it fires again whenever the activity is recreated,
    	// for example after rotation.
    	Analytics.logEvent("mainActivity");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.onEndSession(this);
	}

	public void onSetWallpaperBtn(View v) {
		callWallpaperSelector();
	}

	public void onSettingsBtn(View v) {
		ConfigActivity.sendConfigActivityIntend(this);
	}

	public void onAboutBtn(View v) {
		new AlertDialog.Builder(this).setTitle(R.string.main_about).setMessage(R.string.main_about_text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public void onPleaseSupportBtn(View v) {
		// The store link is built from this app's own package name, so it keeps pointing at the
		// installed app even if that name changes.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
	}

	public void webpageBtn(View v) {
		CompanyUtils.sendViewCompanyAppStoreIntent(this);
	}

	public void facebookBtn(View v) {
		CompanyUtils.sendViewCompanyFacebookPageIntent(this);
	}

	public void googlePlusBtn(View v) {
		CompanyUtils.sendViewCompanyGooglePlusPageIntent(this);
	}

	public void dancingCurvesBtn(View v) {
		CompanyUtils.sendViewDancingCurvesPageIntent(this);
	}

	public void touchOfStarSBtn(View v) {
		CompanyUtils.sendViewTouchOfStarsPageIntent(this);
	}

	public void dipteraBtn(View v) {
		CompanyUtils.sendViewDipteraGoolePlayPageIntent(this);
	}

	public void vanGoghBtn(View v) {
		CompanyUtils.sendViewVanGoghGoolePlayPageIntent(this);
	}
	
	@SuppressLint("InlinedApi")
	private void callWallpaperSelector() {

		Intent intent;
		// API 16 and later accept CHANGE_LIVE_WALLPAPER with the component extra, which preselects
		// this app's service. Older versions only offer the generic chooser, so a toast tells the
		// user what to pick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			ComponentName componnent = new ComponentName(getApplicationContext(), RollWallpaperService.class);
			intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componnent);
		} else {

			intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			IconedToast toast = new IconedToast(this, R.drawable.ic_launcher,
					R.string.main_set_wallpaper_hint);
			toast.show();
		}
		

		startActivity(intent);
		// finish() closes this screen once the picker has started, so backing out of the picker
		// does not return here.
		finish();
	}
}
