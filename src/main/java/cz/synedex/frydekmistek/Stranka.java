/*
 * Shows a page of HTML text picked by the "nazev" intent extra, with its images scaled to fit the
 * screen. onCreate looks up the string resource for the page and passes it to Html.fromHtml. The
 * inner ImageGetter supplies the pictures the HTML refers to. The options menu opens an about
 * dialog with clickable links, or sends the app to the background.
 */
package cz.synedex.frydekmistek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

public class Stranka extends Activity {
	
	TextView strankaText;
	TextView strankaNadpis;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stranka);
		
		strankaText = (TextView) findViewById(R.id.strankaText);
		strankaNadpis = (TextView) findViewById(R.id.strankaPodnadpis);
		
		ImageGetter imgGetter = new ImageGetter();
		
		Intent myIntent = getIntent();
		// The caller must put a "nazev" extra in the intent, because equals is called on this
		// value directly.
		String stranka = myIntent.getStringExtra("nazev");
		String textStranky = "";
		// Any other name leaves the text empty and the heading unchanged.
		if (stranka.equals("O městě")) {
			textStranky = getString(R.string.o_meste);
			strankaNadpis.setText("O městě");
		}
		// Html.fromHtml calls imgGetter once for each img tag, passing its src value as the
		// source.
		strankaText.setText(Html.fromHtml(textStranky, imgGetter, null));
	}
	
	private class ImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			int resId;
			if (source.equals("omeste1.jpg")) {
				resId = R.drawable.omeste1;
			} else if (source.equals("omeste2.jpg")) {
				resId = R.drawable.omeste2;
			} else {
				// Only the two known file names map to drawables, so any other source gets no
				// image.
				return null;
			}
			Drawable d = getResources().getDrawable(resId);
			int Width;
			int Height; 
			WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
	 		Display display = wm.getDefaultDisplay();
			// shrink the image to fit the screen with a 20px margin
			float pomer = 1;
			// The height check runs after the width scaling, so it tests the already reduced
			// height.
			if(d.getIntrinsicWidth() > (display.getWidth()-20))
				pomer = (display.getWidth()-20) / (float) d.getIntrinsicWidth(); 

			// Width and height shrink by one factor, so the aspect ratio stays: an 800x600
			// image on a 480x800 display becomes 460x345.
			if(d.getIntrinsicHeight() * pomer > (display.getHeight()-20))
				pomer = (display.getHeight()-20) / (float) d.getIntrinsicHeight();
			Width = Math.round(d.getIntrinsicWidth() * pomer);
			Height = Math.round(d.getIntrinsicHeight() * pomer);
			// The bounds set the size at which the image is laid out in the text.
			d.setBounds(0, 0, Width, Height); 
			return d; 
		}

	}
	
	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
	      getMenuInflater().inflate(R.menu.menu, menu);
	      return true;
  	}
  	 
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
	      boolean vysledek;
	   	  switch (item.getItemId()) {
	         case R.id.menuOAplikaci:
	   			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   			builder.setTitle(R.string.app_name);
	   			builder.setMessage(Html.fromHtml(getString(R.string.oaplikaci)));
	   			builder.setNeutralButton("Ok", null);
	   	  	 	AlertDialog dialog = builder.create();
                dialog.show();
                // The message view is looked up after show(), since before that the dialog has no
                // views to find.
                TextView tv = (TextView) dialog.findViewById(android.R.id.message);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
	   	  	 	vysledek = true;
   	        break;
	    	 case R.id.menuKonec:
	  	         // Passing true moves the whole task to the back, so the activity keeps running.
	  	         moveTaskToBack(true);
	  	         vysledek = true;
	  	         break;
   	         default:
   	        	 vysledek =  super.onOptionsItemSelected(item);
	   	   }
	   return vysledek;
    }
   
}
