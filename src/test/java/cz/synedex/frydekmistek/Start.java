/*
 * A runner rather than a check. It starts the app's launcher activity, then, for each row number
 * in the tap system property, taps that row on the current screen, prints the started intent and
 * moves on to the new screen. obrazovka prints each screen's visible text through vypis. A tap
 * that starts no app activity, such as the map row's geo intent, ends the run.
 */
package cz.synedex.frydekmistek;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric, taps the list rows given in -Dtap (1 is the
 * first row under the header) and prints each screen: mvn -q test -Dtest=Start -Dtap=3,1
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cz.synedex.frydekmistek");
		Activity activity = obrazovka(intent);
		// Without the property, the split gives one empty entry, so only the first screen is
		// printed.
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (tap.isBlank())
				continue;
			// Every screen that is tapped must be a ListActivity, or the cast fails.
			intent = Obrazovky.klikni((ListActivity) activity, Integer.parseInt(tap.trim()));
			System.out.println("tap " + tap.trim() + " -> " + intent.toUri(0));
			// An intent without a component targets another app, so there is no screen to print.
			if (intent.getComponent() == null)
				return;
			activity = obrazovka(intent);
		}
	}

	static Activity obrazovka(Intent intent) throws Exception {
		Activity activity = Obrazovky.spust(intent);
		System.out.println("== " + activity.getClass().getSimpleName());
		vypis(activity.getWindow().getDecorView(), "");
		// The latest toast stays the same across screens within one run, so a toast from an
		// earlier screen is printed again here.
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		return activity;
	}

	static void vypis(View view, String odsazeni) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(odsazeni + ((TextView) view).getText().toString().replace("\n", " / "));
		// Rows are built from the adapter instead of being read as children, so every row prints,
		// not only those laid out, each indented under its index.
		if (view instanceof ListView) {
			ListView lv = (ListView) view;
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
				System.out.println(odsazeni + "[" + i + "]");
				vypis(lv.getAdapter().getView(i, null, lv), odsazeni + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				vypis(((ViewGroup) view).getChildAt(i), odsazeni);
		}
	}
}
