/*
 * Shared helpers for the Robolectric tests. spust starts an activity from an intent, klikni and
 * radek work on list rows by index, and server and zastav run stubs/StubServer.java in a separate
 * JVM. Tests chain them: klikni on one screen returns the intent that spust then starts. A test
 * that calls server must also call zastav, usually from an After method.
 */
package cz.synedex.frydekmistek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts screens as the app does, taps their list rows and starts the stand-in server. */
class Obrazovky {
	/** Builds the activity that the intent names, through onResume, and waits for its web thread. */
	static <T extends Activity> T spust(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name one; the package
		// manager's launch intent does.
		Class<? extends Activity> trida = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		@SuppressWarnings("unchecked")
		T activity = (T) Robolectric.buildActivity(trida, intent).setup().get();
		// Only Aktuality and Udalosti load in a background thread. Joining it and then idling the
		// main looper runs whatever that thread posted to the main thread, so tests see the filled
		// list or the toast.
		Thread webThread = activity instanceof Aktuality ? ((Aktuality) activity).webThread
				: activity instanceof Udalosti ? ((Udalosti) activity).webThread : null;
		if (webThread != null) {
			webThread.join();
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	/** Taps row pozice of the list (0 is the header) and returns the intent that it started. */
	static Intent klikni(ListActivity activity, int pozice) {
		ListView lv = activity.getListView();
		// The adapter builds a view for the row, because performItemClick needs one. Row 0 is the
		// header, so row 1 is the first entry.
		lv.performItemClick(lv.getAdapter().getView(pozice, null, lv), pozice, pozice);
		// getNextStartedActivity removes the intent it returns, so each tap returns its own
		// intent; the result is null if the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text of view id in row pozice of the list (0 is the header). */
	static String radek(ListActivity activity, int pozice, int id) {
		ListView lv = activity.getListView();
		return ((TextView) lv.getAdapter().getView(pozice, null, lv).findViewById(id)).getText().toString();
	}

	/** Starts stubs/StubServer.java with the records of one site and waits until it listens. */
	static Process server(String web, String... zaznamy) throws Exception {
		Path slozka = Files.createTempDirectory("zaznamy");
		// The file is named after the host, because the server picks records by the request's Host
		// header.
		Files.write(slozka.resolve(web + ".txt"), Arrays.asList(zaznamy), StandardCharsets.UTF_8);
		Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/StubServer.java", slozka.toString()).redirectErrorStream(true).start();
		// Blocks until the server prints its first line, its listening message, so tests never
		// connect before it binds. Error output is merged, so a failed start also ends this wait.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		return server;
	}

	/** Stops a server that server() started; null is no server. */
	static void zastav(Process server) throws Exception {
		if (server != null) {
			// waitFor ensures the process has ended and freed its port before the next test starts
			// another server.
			server.destroy();
			server.waitFor();
		}
	}
}
