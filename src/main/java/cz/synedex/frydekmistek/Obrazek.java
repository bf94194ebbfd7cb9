/*
 * Activity that shows one cycling route picture in a WebView, chosen by the int extra pozice. A
 * progress dialog stays open until the page finishes loading. A load error shows a toast, closes
 * the dialog and finishes the activity. The WebViewClient callbacks read the progressDialog field,
 * which is assigned after the client is set but before loadUrl starts the load.
 */
package cz.synedex.frydekmistek;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Zobrazi mapu cyklotrasy vybrane podle extra "pozice" (poradi v poli cyklotrasy).
 */
public class Obrazek extends Activity {

	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obrazek);

		// A missing extra gives 0, the first route.
		int pozice = getIntent().getIntExtra("pozice", 0);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// chyba pripojeni - zobrazi hlasku
				Toast.makeText(getBaseContext(), getString(R.string.cyklotrasy_pripojeni), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				finish();
			}
		});

		progressDialog = ProgressDialog.show(this, "", getString(R.string.nacita_se_cyklotrasa), true);
		// Picture numbers in the address start from 1, so pozice 2 loads picture 3.
		webView.loadUrl("http://www.mesto.example/cyklotrasy/trasa" + (pozice + 1) + ".jpg");
	}
}
