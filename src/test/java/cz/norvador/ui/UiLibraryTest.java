/*
 * Robolectric tests of the shared UI library: the iconed toast, the colour dialog, the custom
 * controls and the colour conversions. LayoutInflater needs compiled binary XML, so controls with
 * custom attributes are inflated from a layout compiled at test time. This uses the external aapt
 * tool against a framework-res.apk at a fixed path. The bytes are cached and turned into a parser
 * through the hidden XmlBlock class by reflection. Taps go through the parent's dispatchTouchEvent
 * and colour picks go through the latest shown dialog, so each test asserts on what a user's
 * actions would produce.
 */
package cz.norvador.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cz.norvador.toastlib.IconedToast;
import cz.norvador.ui.dialoglib.ColorDialog;
import cz.norvador.ui.viewlib.ChooseColorView;
import cz.norvador.ui.viewlib.ChooseValueSeekBar;
import cz.norvador.ui.viewlib.XmlInfaltedView;
import cz.norvador.wallp.roll.R;

@RunWith(RobolectricTestRunner.class)
public class UiLibraryTest {

	// the controls as a caller's layout declares them, compiled by aapt as the app's layouts are
	static final String LAYOUT = "<LinearLayout xmlns:android='http://schemas.android.com/apk/res/android'"
			+ " xmlns:norvador='http://norvador.cz' android:orientation='vertical' android:layout_width='match_parent' android:layout_height='wrap_content'>"
			+ "<cz.norvador.ui.viewlib.ChooseColorView android:title='Sky' android:summary='Colour of the sky' android:defaultValue='0xff0000ff'/>"
			+ "<cz.norvador.ui.viewlib.ChooseColorView2 android:text='Hills'/>"
			+ "<cz.norvador.ui.viewlib.ChooseValueSeekBar android:title='Speed' android:summary='How fast'"
			+ " android:max='50' norvador:min='10' norvador:interval='5' norvador:units='km/h'/>"
			+ "<cz.norvador.ui.viewlib.CompanyLogoView android:src='@android:drawable/star_on' android:summary='More apps'/>"
			+ "<cz.norvador.ui.viewlib.ChooseColorView2 android:text='@android:string/ok'/>"
			+ "</LinearLayout>";
	/**
	 * Static, because JUnit makes a new instance per test; this way aapt runs only once per run of
	 * the class.
	 */
	static byte[] compiled;

	/**
	 * A fresh activity per test, used as the context for every view inflated or built.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private ViewGroup inflateControls() throws Exception {
		if (compiled == null) {
			File dir = Files.createTempDirectory("uilib").toFile();
			new File(dir, "res/layout").mkdirs();
			Files.writeString(new File(dir, "AndroidManifest.xml").toPath(), "<manifest package='t.ui'/>");
			// Appends width and height to each self-closing child, since the LinearLayout root
			// needs them for every child. The root ends with a closing tag and is left alone.
			Files.writeString(new File(dir, "res/layout/t.xml").toPath(), LAYOUT.replace("/>", " android:layout_width='match_parent' android:layout_height='wrap_content'/>"));
			// -I links against the framework resources, so android: attributes and @android
			// references resolve. The output is a zip holding the compiled layout.
			Process p = new ProcessBuilder("aapt", "package", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res", "-I",
					"/usr/share/android-framework-res/framework-res.apk", "-F", dir + "/t.ap_").inheritIO().start();
			// A non-zero exit stops the test here, instead of a later failure on a missing entry.
			assertEquals(0, p.waitFor());
			try (ZipFile z = new ZipFile(dir + "/t.ap_")) {
				compiled = z.getInputStream(z.getEntry("res/layout/t.xml")).readAllBytes();
			}
		}
		// Each call builds a new parser from the same bytes, so every inflation gives a separate
		// view tree.
		Object block = ReflectionHelpers.callConstructor(Class.forName("android.content.res.XmlBlock"),
				ClassParameter.from(byte[].class, compiled));
		ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(ReflectionHelpers.<XmlResourceParser>callInstanceMethod(block, "newParser"), null);
		// Measuring at exactly 480 px wide and laying out gives the children real bounds, which
		// tap needs for its coordinates.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		root.layout(0, 0, 480, root.getMeasuredHeight());
		return root;
	}

	/**
	 * Collects depth first, parent before children and children in index order, so results follow
	 * the layout's document order.
	 */
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Each text ends with '|': a single TextView showing Hills gives Hills|.
		for (TextView t : find(v, TextView.class, new ArrayList<>()))
			sb.append(t.getText()).append('|');
		return sb.toString();
	}

	private static int color(View v) {
		// Throws ClassCastException if the background is not a plain ColorDrawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** A finger put down and lifted on the child's centre, as the user taps it. */
	private static void tap(ViewGroup v, View child) {
		// Coordinates are in the parent's space: a child spanning 0..480 across and 100..160 down
		// is tapped at (240, 130).
		float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Sets the open colour dialog's bars and presses OK; returns the preview strip. */
	private static View pickInDialog(int r, int g, int b) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The three bars are taken in tree order as red, green and blue.
		List<SeekBar> bars = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
		assertEquals(3, bars.size());
		bars.get(0).setProgress(r);
		bars.get(1).setProgress(g);
		bars.get(2).setProgress(b);
		// The preview strip is the first child of the bars' parent.
		View preview = ((ViewGroup) bars.get(0).getParent()).getChildAt(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so whatever the OK click posted has run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return preview;
	}

	@Test
	public void iconedToastShowsIconSeparatorAndText() {
		new IconedToast(activity, R.drawable.ic_launcher, R.string.main_set_wallpaper_hint).show();
		ViewGroup row = (ViewGroup) ShadowToast.getLatestToast().getView();
		// The row holds icon, separator and text, in that order.
		assertEquals(3, row.getChildCount());
		assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
		assertEquals(Color.WHITE, color(row.getChildAt(1)));
		assertEquals(activity.getString(R.string.main_set_wallpaper_hint), ((TextView) row.getChildAt(2)).getText().toString());
	}

	@Test
	public void colorDialogOkReportsColourOfTheBars() {
		int[] got = {0};
		new ColorDialog(activity, Color.BLACK, c -> got[0] = c, "Pick").show();
		View preview = pickInDialog(10, 200, 30);
		// Both the callback and the preview show the colour set on the bars.
		assertEquals(Color.rgb(10, 200, 30), got[0]);
		assertEquals(Color.rgb(10, 200, 30), color(preview));
	}

	@Test
	public void chooseColorViewShowsColourAndTapPicksNewOne() throws Exception {
		// Child 0 is the ChooseColorView; its first child is the colour square and its second is
		// the area the tap goes to.
		ChooseColorView v = (ChooseColorView) inflateControls().getChildAt(0);
		assertEquals("Sky|Colour of the sky|", texts(v));
		View square = v.getChildAt(0);
		assertEquals(Color.BLUE, color(square));
		tap(v, v.getChildAt(1));
		pickInDialog(1, 2, 3);
		assertEquals(Color.rgb(1, 2, 3), v.getCurrentColor());
		assertEquals(Color.rgb(1, 2, 3), color(square));
		// A view built in code, disabled and then re-enabled, must still open the dialog on a lone
		// ACTION_UP.
		ChooseColorView made = new ChooseColorView(activity);
		made.setEnabled(false);
		made.setEnabled(true);
		made.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		pickInDialog(4, 5, 6);
		assertEquals(Color.rgb(4, 5, 6), made.getCurrentColor());
	}

	@Test
	public void chooseColorView2ShowsSquareAndText() throws Exception {
		ViewGroup v = (ViewGroup) inflateControls().getChildAt(1);
		// The square is 48 dp on both sides, converted with the same dpToPx the app uses.
		int px = UIUnits.dpToPx(activity, 48);
		assertEquals(px, v.getChildAt(0).getLayoutParams().width);
		assertEquals(px, v.getChildAt(0).getLayoutParams().height);
		assertEquals("Hills|", texts(v));
		// Child 4 gives its text as a resource reference, which must resolve to the string itself.
		assertEquals(activity.getString(android.R.string.ok) + "|", texts(inflateControls().getChildAt(4)));
	}

	@Test
	public void chooseValueSeekBarReadsRangeSnapsAndClamps() throws Exception {
		ChooseValueSeekBar v = (ChooseValueSeekBar) inflateControls().getChildAt(2);
		SeekBar bar = find(v, SeekBar.class, new ArrayList<>()).get(0);
		// The bar counts from min: max 50 - min 10 = 40 steps.
		assertEquals(40, bar.getMax());
		// The texts read title, summary, units, current value, min and max.
		assertEquals("Speed|How fast|km/h|10|10|50|", texts(v));
		bar.setProgress(3);
		// Progress 3 gives 15, a step of the interval of 5.
		assertEquals(15, v.getmCurrentValue());
		assertEquals("Speed|How fast|km/h|15|10|50|", texts(v));
		v.onProgressChanged(bar, 99, true);
		// Out-of-range progress is clamped: 99 gives the max 50, and -20 gives the min 10.
		assertEquals(50, v.getmCurrentValue());
		v.onProgressChanged(bar, -20, true);
		assertEquals(10, v.getmCurrentValue());
		v.setmCurrentValue(30);
		// Setting 30 moves the bar to 30 - 10 = 20.
		assertEquals(20, bar.getProgress());
	}

	@Test
	public void companyLogoViewShowsLogoAndTapOpensCompanyPage() throws Exception {
		ViewGroup v = (ViewGroup) inflateControls().getChildAt(3);
		assertNotNull(((ImageView) v.getChildAt(0)).getDrawable());
		assertEquals("More apps|", texts(v));
		// Tapping the logo starts a view intent for the developer's store page.
		tap(v, v.getChildAt(0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Norvador", intent.getDataString());
	}

	@Test
	public void xmlInflatedViewSubclassInflatesItsLayout() {
		View[] given = {null};
		XmlInfaltedView v = new XmlInfaltedView(activity, R.layout.main) {
			@Override
			protected void customViewInit(View view, AttributeSet attrs) {
				given[0] = view;
			}
		};
		// given[0] is already set when the constructor returns, so customViewInit runs during
		// construction and receives the view itself.
		assertSame(v, given[0]);
		// The root of the main layout becomes the first child.
		assertTrue(v.getChildAt(0) instanceof ScrollView);
		assertTrue(texts(v).contains(activity.getString(R.string.main_welcome)));
	}

	@Test
	public void colorUtilsConvertsRgbFloatsToIntAndBack() {
		// 0.5 * 255 = 127.5 is asserted as 128, so halves round up. On the way back 128 becomes
		// 128/255, which converts to the same int.
		assertEquals(Color.rgb(255, 128, 0), ColorUtils.rgbFloatsToRgbInt(new float[] {1, 0.5f, 0}));
		float[] f = ColorUtils.rgbIntTorgbFloats(Color.rgb(255, 128, 0));
		assertArrayEquals(new float[] {1, 128 / 255f, 0}, f, 1e-6f);
		assertEquals(Color.rgb(255, 128, 0), ColorUtils.rgbFloatsToRgbInt(f));
	}
}
