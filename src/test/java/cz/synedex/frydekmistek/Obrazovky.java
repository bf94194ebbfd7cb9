package cz.synedex.frydekmistek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;

/** Starts screens as the app does and taps their list rows. */
class Obrazovky {
	/** Builds the activity that the intent names, through onResume. */
	static <T extends Activity> T spust(Intent intent) throws Exception {
		Class<? extends Activity> trida = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		@SuppressWarnings("unchecked")
		T activity = (T) Robolectric.buildActivity(trida, intent).setup().get();
		return activity;
	}

	/** Taps row pozice of the list (0 is the header) and returns the intent that it started. */
	static Intent klikni(android.app.ListActivity activity, int pozice) {
		ListView lv = activity.getListView();
		lv.performItemClick(lv.getAdapter().getView(pozice, null, lv), pozice, pozice);
		return shadowOf(activity).getNextStartedActivity();
	}
}
