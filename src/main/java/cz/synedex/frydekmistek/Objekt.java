package cz.synedex.frydekmistek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Objekt extends Activity {
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
    // akce v menu
    @Override    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menuOAplikaci:
        	AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(R.string.app_name);
			ad.setMessage(Html.fromHtml(getString(R.string.oaplikaci)));
			ad.setNeutralButton("Ok", null);
			AlertDialog dialog = ad.create();
			dialog.show();
			  
			 //Make the textview clickable. Must be called after show()
			 ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());        	
        	return true;
        case R.id.menuKonec:
        	// Sends the whole task to the background instead of finishing this screen.
        	moveTaskToBack(true);
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.objekt);
        
        Intent myIntent = getIntent();
        
        TextView Nadpis = (TextView) findViewById(R.id.objektPodnadpis);
        TextView Text = (TextView) findViewById(R.id.objektText);
        ImageView Foto = (ImageView) findViewById(R.id.objektFoto);
        ImageButton TelIcon = (ImageButton) findViewById(R.id.objektTelIcon);
        ImageButton WebIcon = (ImageButton) findViewById(R.id.objektWebIcon);
        ImageButton MapIcon = (ImageButton) findViewById(R.id.objektMapIcon);
        LinearLayout layoutWeb = (LinearLayout) findViewById(R.id.objektLayoutWeb);
        LinearLayout layoutAdresa = (LinearLayout) findViewById(R.id.objektLayoutAdresa);
        LinearLayout layoutTel = (LinearLayout) findViewById(R.id.objektLayoutTel);
        final TextView textTel = (TextView) findViewById(R.id.objektTextTel);
        final TextView textWeb = (TextView) findViewById(R.id.objektTextWeb);
        final TextView textAdresa = (TextView) findViewById(R.id.objektTextAdresa);
        // Coordinates default to 0 when absent, and 0 on either axis counts as "no coordinates"
        // both here and in the map listener.
        final String Adresa = myIntent.getStringExtra("adresaObjektu");
        final double Y = myIntent.getDoubleExtra("yObjektu", 0);
        final double X = myIntent.getDoubleExtra("xObjektu", 0);
        
        // pokud mam x a y, pridam je za adresu
        String Pozice = Adresa;
        // Example: Adresa "Nam 1", Y 50.0 and X 15.0 give "Nam 1<br>50.0N, 15.0E", which is shown
        // as two lines; with an empty address only the coordinate line remains.
        if (X != 0 && Y != 0) {
        	if (!Pozice.equals("")) Pozice += "<br>";
        	Pozice += Double.toString(Y) + "N, " + Double.toString(X) + "E";
        }
		textAdresa.setText(Html.fromHtml(Pozice));
        
        Nadpis.setText(myIntent.getStringExtra("nazevObjektu"));       
        textTel.setText(myIntent.getStringExtra("telObjektu"));      
        textWeb.setText(myIntent.getStringExtra("webObjektu"));
        
        // Resource id 0 means no photo; GONE makes the image take no space in the layout.
        int resFoto = myIntent.getIntExtra("fotoObjektu", 0);
        if (resFoto != 0)
        {
			Foto.setImageResource(resFoto); 
        	Foto.setVisibility(View.VISIBLE);
        }
        else Foto.setVisibility(View.GONE);
        
        int resText = myIntent.getIntExtra("textObjektu", 0);
        if (resText != 0)
        {
			// textObjektu holds a string resource id, and that string is rendered as HTML.
			Text.setText(Html.fromHtml(getString(resText))); 
        	Text.setVisibility(View.VISIBLE);
        }
        else Text.setVisibility(View.GONE);
        
        // Each detail row is shown or hidden by comparing its text with ""; the address row checks
        // the combined Pozice string, so coordinates alone keep it visible.
        if (textWeb.getText().equals("")) layoutWeb.setVisibility(View.GONE);
        else layoutWeb.setVisibility(View.VISIBLE);
        if (Pozice.equals("")) layoutAdresa.setVisibility(View.GONE);
        else layoutAdresa.setVisibility(View.VISIBLE);
        if (textTel.getText().equals("")) layoutTel.setVisibility(View.GONE);
        else layoutTel.setVisibility(View.VISIBLE);
          
        TelIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	// The number is read from the text view at click time and prefixed with tel:.
            	Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + textTel.getText()));
    			startActivity(newIntent);
            }
        });
        
        WebIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + textWeb.getText()));
    			startActivity(newIntent);
            }
        });

        MapIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent newIntent;
            	// With coordinates, the map opens at Y,X and also searches for the same
            	// coordinates; otherwise geo:0,0?q= leaves the map app to search the address text.
            	if(X != 0 && Y != 0) {
                	newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                		"geo:" + Double.toString(Y) + "," + Double.toString(X) + "?q=" + Double.toString(Y) + "N, " + Double.toString(X) + "E"));
                } else {
                	newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                			"geo:0,0?q=" + Adresa));
                }
            	startActivity(newIntent);
            }
        });
        
    }

}
