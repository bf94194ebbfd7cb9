/*
 * Robolectric tests of Obrazek. They check which picture address is loaded for pozice, and that
 * the progress dialog closes both when a load finishes and when it fails. On failure the activity
 * must also finish and show a toast. No real load happens, so the WebViewClient callbacks are
 * called by hand through the shadow WebView.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.spust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObrazekTest {

	static Obrazek trasa(int pozice) throws Exception {
		return spust(new Intent(RuntimeEnvironment.getApplication(), Obrazek.class).putExtra("pozice", pozice));
	}

	@Test
	public void loadsChosenRouteAndDismissesProgress() throws Exception {
		Obrazek activity = trasa(2);
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// pozice 2 loads picture number 3, because file numbers start from 1.
		assertEquals("http://www.mesto.example/cyklotrasy/trasa3.jpg", shadowOf(webView).getLastLoadedUrl());
		ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Calls onPageFinished directly, as the WebView would once the page has loaded.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		assertFalse(progress.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loadErrorShowsToastAndFinishes() throws Exception {
		Obrazek activity = trasa(0);
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// Obrazek reads neither the error code nor the description; only the call itself matters.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", shadowOf(webView).getLastLoadedUrl());
		assertEquals(activity.getString(R.string.cyklotrasy_pripojeni), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
	}
}
