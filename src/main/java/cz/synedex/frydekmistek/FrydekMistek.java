/*
 * Menu list screen used at two levels. Without a "nazev" extra it shows the main menu; with one it
 * picks a submenu string array by exact title and shows that title in the header. Taps are routed
 * by level and position to other screens or to a new instance of this class, passing the tapped
 * entry's text as "nazev" and its zero-based index as "pozice". Because a header takes list
 * position 0, list positions run one ahead of array indexes.
 */
package cz.synedex.frydekmistek;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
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

public class FrydekMistek extends ListActivity {
	
	/**
	 * Set once in onCreate and read by both the adapter and the click listener; the adapter
	 * indexes it by position directly, the listener by position-1.
	 */
	String[] PolozkyMenu;
	MyLocation myLocation = new MyLocation();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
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
        	// Sends the whole task to the background rather than finishing the activity.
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
	    	    
        ListView lv = getListView();

	    // Inflate and add a header
	    LayoutInflater inflater = getLayoutInflater();
	    ViewGroup header;
	    // The main menu uses header2, and submenus use header, whose headerPodnadpis view then
	    // receives the title.
	    if (nazev == null) {
	    	header = (ViewGroup)inflater.inflate(R.layout.header2, lv, false);
	    } else {
	    	header = (ViewGroup)inflater.inflate(R.layout.header, lv, false);
	    }
	    lv.addHeaderView(header, null, false);
	    
	    // nastaveni polozek podle toho, odkud jsme se dostali do listview
	    if (nazev == null) {
	    	// Titles are matched exactly and case-sensitively, including the accented "Program
	    	// událostí".
	    	PolozkyMenu = getResources().getStringArray(R.array.main_menu);
	    } else if (nazev.equals("Kultura")) {
	    	PolozkyMenu = getResources().getStringArray(R.array.kultura);
	    } else if (nazev.equals("Sport")) {
	    	PolozkyMenu = getResources().getStringArray(R.array.sport);
	    } else if (nazev.equals("Gastronomie")) {
	    	PolozkyMenu = getResources().getStringArray(R.array.gastronomie);
	    } else if (nazev.equals("Program událostí")) {
	    	PolozkyMenu = getResources().getStringArray(R.array.udalosti);
	    } else if (nazev.equals("Cyklotrasy")) {
	    	PolozkyMenu = getResources().getStringArray(R.array.cyklotrasy);
	    }
	    
	    setListAdapter(new MyCustomAdapter(this, R.layout.row, PolozkyMenu));

	    if(nazev != null)
	    {
	    	TextView tv = (TextView) findViewById(R.id.headerPodnadpis);
	    	tv.setText(nazev);
	    }
	    
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		Intent newIntent = null;
					if(nazev == null)
        			{
        				// Main-menu routing by list position: 1 Stranka, 2 Aktuality, 3 to 6
        				// another FrydekMistek, 7 ListObjektu, 8 a map view via a geo URI.
        				// Example: tapping position 4 opens FrydekMistek with nazev =
        				// PolozkyMenu[3], and that instance picks its array by this title.
        				if(position == 7)
        				{
        					// zobrazim seznam podle kategorie objektu
        					newIntent = new Intent(view.getContext(), ListObjektu.class);
        				}
        				else if(position == 8)
        				{
        					// jedu do Google maps na mistek
        					newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:49.6793275,18.3468869?z=14"));
        				}
	        			else if(position == 1)
	        			{
	        				newIntent = new Intent(view.getContext(), Stranka.class);
	        			}
	        			else if(position == 2)
	        			{
	        				newIntent = new Intent(view.getContext(), Aktuality.class);
	        			}
	        			else if(position >= 3 && position <= 6)
	        			{
	        				newIntent = new Intent(view.getContext(), FrydekMistek.class);
	        			}
	        		}
        			else if(nazev.equals("Program událostí"))
        			{
        				newIntent = new Intent(view.getContext(), Udalosti.class);
        			}
        			else if(nazev.equals("Sport") && position == 7) {
        				newIntent = new Intent(view.getContext(), FrydekMistek.class);
        			}
        			else if(nazev.equals("Cyklotrasy"))
        			{
        				newIntent = new Intent(view.getContext(), Obrazek.class);
        			}
        			else
        			{
        				newIntent = new Intent(view.getContext(), ListObjektu.class);
        			}
        		
        		// Every target, the geo intent included, gets the tapped row's text and its
        		// zero-based index.
        		newIntent.putExtra("nazev", PolozkyMenu[position-1]);
        		newIntent.putExtra("pozice", position-1);
				startActivity(newIntent);
        }});


	}

	
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);

		}

		// vzhled jedne polozky v seznamu
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Adapter positions count only array rows, not the header, so position indexes
			// PolozkyMenu without a shift; a new row is inflated on every call.
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);

			TextView label = (TextView)row.findViewById(R.id.row1Nadpis);
			label.setText(PolozkyMenu[position]);


			return row;
		}
	}
	
	
	
	
	/**
	 * Empty callback: the location reported through myLocation.getLocation is not used here.
	 */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
	    @Override
	    public void gotLocation(Location location){
		    // pri nalezeni polohy
	    }
	};	
  
  
	
}
