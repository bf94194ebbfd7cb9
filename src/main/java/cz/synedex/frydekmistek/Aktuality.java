/*
 * Shows a list of news read from an RSS feed and opens a tapped item's link in another app.
 * onCreate shows a progress dialog and starts a WebThread. That thread calls NactiAkce, which
 * downloads and parses the feed into the shared aktuality list, then reports "ok" or an error text
 * to the handler. The handler, running on the UI thread, attaches MyCustomAdapter to the list,
 * dismisses the dialog and closes the screen on failure or when there are no items. The list must
 * only be read after that message arrives, since the worker thread is still adding to it until
 * then.
 */
package cz.synedex.frydekmistek;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Aktuality extends ListActivity {
	
	ListView listView;
	/**
	 * Filled only by NactiAkce on the worker thread and read by the UI thread after the handler
	 * gets the result; items are appended, so they keep feed order.
	 */
	List<Aktualita> aktuality = new ArrayList<Aktualita>();
	ProgressDialog progressDialog;
	WebThread webThread;
	MyLocation myLocation = new MyLocation();

	// zpracovani vysledku nacitani z vlakna WebThread
    final Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
        	// Any value other than "ok" is the exception's message, or "null" via String.valueOf
        	// when it has none, so every failure lands in the else branch.
        	if (msg.getData().getString("konec").equals("ok"))	// hodnota "ok" = vse bylo v poradku
        	{
        		// The adapter is attached only after parsing has finished, so the list never shows
        		// a half-filled collection; an empty feed still dismisses the dialog before the
        		// notice and finish().
        		listView.setAdapter(new MyCustomAdapter(getBaseContext(), R.layout.row3, aktuality));
        		progressDialog.dismiss();

        		if(aktuality.isEmpty())
        		{
        			Toast.makeText(getBaseContext(), getString(R.string.zadne_aktuality), Toast.LENGTH_LONG).show();
        			finish();
        		}
        	}
        	else	// chyba pripojeni - zobrazi hlasku
        	{
        		Toast.makeText(getBaseContext(), getString(R.string.aktuality_pripojeni), Toast.LENGTH_LONG).show();
        		progressDialog.dismiss();
        		finish();
        	}
        }
    };

	/**
	 * One feed item holding the raw text of title, pubDate, description and link; the date stays a
	 * feed string and is parsed only when a row is drawn.
	 */
	public class Aktualita implements Comparable<Aktualita> {
		public String nazev;
		public String datumACas;
		public String popis;
		public String url;
		
		public Aktualita () {
		}
		
		public Aktualita (String nazev, String datumACas, String popis, String url) {
			this.nazev = nazev;
			this.datumACas = datumACas;
			this.popis = popis;
			this.url = url;
		}

		// porovnani 2 hodnot podle nazvu
		public int compareTo(Aktualita a) {
			// Compares titles with case-sensitive String.compareTo; NactiAkce never stores a null
			// title, since a missing one stays "".
			return nazev.compareTo(a.nazev);
		}
    }
	
    /**
     * Blocking network and parse step, so it runs on WebThread and not on the UI thread; any HTTP,
     * I/O or XML failure propagates to the caller, leaving already added items in the list.
     */
    public void NactiAkce() throws Exception
    {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://www.mesto.example/rss/rss-zpravy.php");
		HttpResponse response = httpclient.execute(httppost);
		
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
	    // Coalescing merges CDATA into the neighbouring text, so getTextContent returns a title or
	    // description as one string.
	    domFactory.setCoalescing(true);
	    domFactory.setExpandEntityReferences(false);
	    DocumentBuilder builder = domFactory.newDocumentBuilder();
	    builder.isValidating();
		Document doc = builder.parse(response.getEntity().getContent());
		doc.getDocumentElement().normalize();

		NodeList items = doc.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);
			NodeList childNodes = item.getChildNodes();
			// Fields start empty, so an item missing a child still yields an entry with "" there;
			// if a child repeats, the last one wins.
			String datum = "";
			String nazev = "";
			String popis = "";
			String url = "";
			
            for (int j = 0; j < childNodes.getLength(); j++){
                Node child = childNodes.item(j);
                // Only element children count; whitespace text nodes between tags are skipped.
                if (child.getNodeType() == Node.ELEMENT_NODE){
                	if (child.getNodeName().equals("link")) {
                		url = child.getTextContent();
                	}
                	else if (child.getNodeName().equals("title")){
                		nazev = child.getTextContent();
                	}
                	else if (child.getNodeName().equals("description")){
                		popis = child.getTextContent();
                	}
                	else if (child.getNodeName().equals("pubDate")){
                		datum = child.getTextContent();
                	}
                }
            }
            aktuality.add(new Aktualita(nazev, datum, popis, url));
		}
    }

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
        	// Sends the whole task to the background instead of finishing this activity.
        	moveTaskToBack(true);
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    String nazev = getIntent().getStringExtra("nazev");

	    myLocation.getLocation(this, locationResult);	// zjisteni polohy
	    	    
        listView = getListView();

	    // Inflate and add a header
	    LayoutInflater inflater = getLayoutInflater();
	    ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header, listView, false);
	    // The header is added as non-selectable and takes list position 0, which is why the click
	    // listener subtracts one.
	    listView.addHeaderView(header, null, false);
	    if(nazev != null)
	    {
	    	TextView tv = (TextView) findViewById(R.id.headerPodnadpis);
	    	tv.setText(nazev);
	    }

	    // nastavi akci pri kliknuti na jedno z tlacitek
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        		// Example: tapping the first news row gives position 1, so aktuality.get(0).url is
        		// passed to ACTION_VIEW for whichever app handles the link.
        		String url = aktuality.get(position-1).url;
        		
        		Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        		startActivity(newIntent);
        }});


	    // The dialog exists before the thread starts, so the handler always has one to dismiss.
	    progressDialog = ProgressDialog.show(this, "", getString(R.string.nacitaji_se_aktuality), true);
		webThread = new WebThread(handler);
		webThread.start();

	}
	
	public class WebThread extends Thread {
	    // Class variable.
	    Handler mHandler;

	    // Constructor
	    WebThread(Handler h) {
	        mHandler = h;
	    }

	    /**
	     * Runs on the worker thread; the result travels only as the "konec" string in a Bundle,
	     * delivered to the handler created with the activity on the UI thread.
	     */
	    public void run() {
	    	// vlakno pro nacteni akci, vysledek posila do vlakna handler
	        Message msg = mHandler.obtainMessage();
	        
	        Bundle b = new Bundle();
			try {
				NactiAkce();
		        b.putString("konec", "ok");
			} catch (Exception e) {
		        b.putString("konec", String.valueOf(e.getLocalizedMessage()));
			}
	        msg.setData(b);
	        mHandler.sendMessage(msg);
	    }
	}
	
	public class MyCustomAdapter extends ArrayAdapter<Aktualita> {

		public MyCustomAdapter(Context context, int textViewResourceId, List<Aktualita> objects) {
			super(context, textViewResourceId, objects);

		}

		// vzhled jedne polozky v seznamu
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call; convertView is not reused.
			View row = getLayoutInflater().inflate(R.layout.row3, parent, false);

			TextView nadpis = (TextView)row.findViewById(R.id.row3Nadpis);
			nadpis.setText(aktuality.get(position).nazev);

			TextView datum = (TextView)row.findViewById(R.id.row3Datum);
			
			// The pubDate is parsed with an RFC 822 style pattern in English, so day and month
			// names parse whatever the device locale. It is then shown in CET as d.M.yyyy H:mm,
			// without leading zeros on day, month and hour. Any parse failure leaves the date
			// blank.
			SimpleDateFormat dateFormatterRssPubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	        try {
	            Date date = dateFormatterRssPubDate.parse(aktuality.get(position).datumACas);
	            DateFormat f = new SimpleDateFormat("d.M.yyyy H:mm", Locale.ENGLISH);
				f.setTimeZone(TimeZone.getTimeZone("CET"));
		        datum.setText(f.format(date));	            
	        } catch (Exception e) {
	        	datum.setText("");
	        }
	        
			TextView typ = (TextView)row.findViewById(R.id.row3Typ);
			// Decoded twice: the first pass turns escaped entities into markup text, and the
			// second renders that markup as styled text.
			typ.setText(Html.fromHtml(Html.fromHtml(aktuality.get(position).popis).toString()));

			return row;
		}
	}
	


	/**
	 * The callback given to myLocation.getLocation in onCreate has an empty body, so a reported
	 * location changes nothing on this screen.
	 */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
        @Override
        public void gotLocation(Location location){
		    // pri nalezeni polohy
        }
    };	

}
