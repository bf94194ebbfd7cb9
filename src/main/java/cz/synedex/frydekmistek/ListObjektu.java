/*
 * Shows a scrollable list of places in one category, chosen by the "nazev" string extra of the
 * starting intent, and opens a detail screen for the tapped place. onCreate fills objekty from
 * fixed entries for that category, adds a header showing the category name and asks MyLocation for
 * a quick position fix. With a fix, each entry gets its distance from the user and the list is
 * sorted nearest first, except for "Instituce", which keeps its listed order. MyCustomAdapter then
 * draws each row from objekty, and a tap sends the entry's fields as extras to Objekt. The options
 * menu shows an about dialog or moves the app to the background.
 */
package cz.synedex.frydekmistek;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListObjektu extends ListActivity {
	/**
	 * One place in the list, with its name, phone, address, web address, coordinates, resource ids
	 * and computed distance. Ordering by compareTo sorts nearest first and puts entries without
	 * coordinates last.
	 */
	public class Obj implements Comparable<Obj>{
		/**
		 * Display name. It is shown as the row title and sent as the "nazevObjektu" extra.
		 */
		public String nazev;
		/**
		 * Phone number as display text. It is an empty string when the place has none listed, as
		 * for the architecture entries.
		 */
		public String tel;
		public String adresa;
		/**
		 * Web address without a scheme, or an empty string when there is none.
		 */
		public String web;
		/**
		 * Latitude. onCreate passes it to setLatitude, and 0 together with x == 0 means the place
		 * has no coordinates.
		 */
		public double y;
		/**
		 * Longitude. onCreate passes it to setLongitude, and the constructor takes it after y, so
		 * each entry lists latitude first.
		 */
		public double x;
		/**
		 * Drawable resource id of the photo, or 0 for no photo. A single nonzero value anywhere in
		 * the list turns on the image column for every row.
		 */
		public int foto;
		/**
		 * Distance from the user's quick location fix, in metres as returned by
		 * Location.distanceTo. It stays 0 when there is no fix or no coordinates, and a 0 here
		 * blanks the distance column in the row.
		 */
		public double vzdalenost;
		/**
		 * String resource id of a longer description, or 0 for none. Only the architecture entries
		 * and one Sauna entry set it.
		 */
		public int text;
		
		/**
		 * Leaves every field at its Java default: null strings and zero numbers.
		 */
		public Obj() {
		}
		/**
		 * Copies each argument as given. vzdalenost is not set here; onCreate fills it later, and
		 * only when a location fix is available.
		 */
		public Obj(String nazev, String tel, String adresa, String web, double y, double x, int foto, int text) {
			this.nazev = nazev;
			this.tel = tel;
			this.adresa = adresa;
			this.web = web;
			this.y = y;
			this.x = x;
			this.foto = foto;
			this.text = text; 
		}
		/**
		 * Called by onCreate before the list is sorted, so compareTo reads distances from the same
		 * fix for every entry.
		 */
		public void setVzdalenost(double vzdalenost) {
			this.vzdalenost = vzdalenost;
		}
		/**
		 * Objects whose x and y are both 0 have no coordinates and always compare as greater, so
		 * sorting puts them after every located object. Without this check their distance of 0
		 * would put them first. The check looks at both objects, so from either side the one
		 * without coordinates is the greater.
		 */
		public int compareTo(Obj o) {
			if ((this.x == 0 && this.y == 0) != (o.x == 0 && o.y == 0))
				return (this.x == 0 && this.y == 0) ? 1 : -1;
			else if (this.vzdalenost > o.vzdalenost)
				return 1;
			else if (this.vzdalenost < o.vzdalenost)
				return -1;
			else
				return 0;
		}
		
	}
	/**
	 * Entries of the chosen category, filled once in onCreate. After the optional sort, its order
	 * is both the display order and the order that the click handler indexes, so the two must not
	 * drift apart.
	 */
	List<Obj> objekty = new ArrayList<Obj>();
	
	/**
	 * Whether rows show the photo view. onCreate sets it before the adapter exists, and getView
	 * reads it for each row, so the image column is either shown on every row or hidden on all of
	 * them.
	 */
	boolean zobrazovatFota = false;
	
	
	/**
	 * Builds the options menu from R.menu.menu. Returning true lets the menu be displayed.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Handles the two menu entries this activity defines and passes any other id to the
	 * superclass, returning its result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		boolean ret = true;
	    switch (item.getItemId()) {
	        case R.id.menuOAplikaci:
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.app_name);
	        	// Html.fromHtml turns the HTML markup in the about string into styled text,
	        	// including link spans.
	        	builder.setMessage(Html.fromHtml(getString(R.string.oaplikaci)));
	        	builder.setNeutralButton("Ok", null);
	        	AlertDialog dialog = builder.create();
	        	// The message TextView is looked up only after show(), once the dialog has built
	        	// its views.
	        	dialog.show();
	        	TextView tv = (TextView)dialog.findViewById(android.R.id.message);
	        	// LinkMovementMethod makes the link spans from Html.fromHtml respond to taps,
	        	// which plain setMessage text does not do.
	        	tv.setMovementMethod(LinkMovementMethod.getInstance());
	            break;
	        case R.id.menuKonec:
	        	// Sends the whole task to the background instead of finishing this activity, so
	        	// the list stays as it is when the user returns.
	        	this.moveTaskToBack(true);
	            break;
	        default:
	        	ret = super.onOptionsItemSelected(item);
	    }
		return ret;

	}
	
	/**
	 * Row adapter for objekty. The layout id passed to the superclass is not used for drawing,
	 * because getView inflates and fills every row itself.
	 */
	public class MyCustomAdapter extends ArrayAdapter<Obj> {

		public MyCustomAdapter(Context context, int textViewResourceId,
				List<Obj> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Builds a row for the entry at position, taken straight from objekty. The header view is
		 * not part of this adapter, so position 0 here is the first place.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated from row2 on every call. Passing parent with false applies the
			// list's layout params without adding the row to it, because the ListView adds the
			// returned view itself.
			View row = inflater.inflate(R.layout.row2, parent, false);
			TextView label = (TextView) row.findViewById(R.id.row2Nadpis);
			label.setText(objekty.get(position).nazev);
			TextView vzdalenost = (TextView) row.findViewById(R.id.row2Vzdalenost);
			// "#.#" keeps at most one decimal digit and uses the default locale's separator. For
			// example, 1534 m becomes 1534/1000 = 1.534 and is shown as 1.5km.
			DecimalFormat formatDouble = new DecimalFormat("#.#");
			// A distance of 0 means no fix or no coordinates, so the text is cleared rather than
			// showing "0km".
			if (objekty.get(position).vzdalenost != 0)
				vzdalenost.setText(formatDouble.format(objekty.get(position).vzdalenost/1000)+"km");
			else
				vzdalenost.setText("");
			ImageView nahled = (ImageView) row.findViewById(R.id.row2Nahled);
			// The flag applies to the whole list, so a row whose foto is 0 still takes this branch
			// whenever another entry has a photo.
			if (zobrazovatFota) {
				BitmapFactory.Options options=new BitmapFactory.Options();
	            // inSampleSize 2 decodes the drawable at half its width and height, which is a
	            // quarter of the pixels, to keep the thumbnails small.
	            options.inSampleSize = 2;
	            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), objekty.get(position).foto, options);
				nahled.setImageBitmap(bitmap);
				nahled.setVisibility(View.VISIBLE);
			} else
				nahled.setVisibility(View.GONE);
			
			return row;
		}

	}
	
	/**
	 * Builds the list for one category in order: fill objekty, add the header, compute distances
	 * and sort, decide on photos, set the adapter and attach the click handler. The sort and the
	 * photo flag both have to run before setListAdapter, because the adapter reads objekty and
	 * zobrazovatFota as it draws.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		TextView tv;
		Intent myIntent = getIntent();
		// The category name is matched exactly against the literal names below and is also shown
		// as the header subtitle. A name that matches no branch leaves objekty empty, so only the
		// header is shown.
		String nazev = myIntent.getStringExtra("nazev");
		if (nazev.equals("Divadla")) {
			// Arguments are name, phone, address, web, latitude, longitude, photo id and text id.
			// The last argument is 0 for the places that have no description text.
			objekty.add(new Obj("Divadlo Sokolík", "+420 595 170 575", "Hlavní třída 109, Frýdek-Místek", "www.sokolikfm.cz", 49.6777700, 18.3461839, R.drawable.divadla1, 0));
			objekty.add(new Obj("Nová scéna Vlast", "+420 558 113 469", "Hlavní 112, Frýdek-Místek", "www.kulturafm.cz", 49.6770869, 18.3452969, R.drawable.divadla2, 0));
			objekty.add(new Obj("Divadlo Čtyřlístek", "+420 595 170 040", "Novodvorská 3478, Frýdek-Místek", "www.divadloctyrlistek.cz", 49.6813689, 18.3600011, R.drawable.divadla3, 0));
		} else if (nazev.equals("Kina")) {
			objekty.add(new Obj("Kino Nová scéna Vlast", "+420 558 438 083", "Hlavní 112, Frýdek-Místek", "www.kulturafm.cz", 49.6770869, 18.3452969, R.drawable.divadla2, 0));
			objekty.add(new Obj("Filmový klub", "+420 558 113 469", "Farní 16, Frýdek-Místek", "www.kinovlast.cz", 49.6857781, 18.3494797, R.drawable.divadla2, 0));
		} else if (nazev.equals("Kluby")) {
			objekty.add(new Obj("U Černého kocoura", "+420 602 932 007", "Riegrova 758, Frýdek-Místek", "www.cernykocour.com", 49.6803831, 18.3417950, R.drawable.galerie3, 0));
			objekty.add(new Obj("Pavlač", "+420 558 638 666", "Farní 16, 738 01 Frýdek-Místek", "www.pavlac.eu", 49.6857781, 18.3494797, R.drawable.kluby2, 0));
			objekty.add(new Obj("Stoun", "+420 597 431 888", "Jiřího z Poděbrad 3109, Frýdek-Místek", "www.stoun.cz", 49.6810336, 18.3632914, R.drawable.kluby3, 0));
			objekty.add(new Obj("Prestige club", "+420 775 947 401", "M. Chasáka 3144, Frýdek-Místek", "www.prestigeclub.cz", 49.6783881, 18.3625419, R.drawable.kluby4, 0));
			objekty.add(new Obj("Hudební hospůdka u Arnošta", "+420 603 145 217", "ul. Těšínská (Areál TJ Slezan), Frýdek-Místek", "www.uarnosta.cz", 49.6828250, 18.3525200, R.drawable.kluby5, 0));
			objekty.add(new Obj("Stolárna", "+420 775 567 333", "Potoční 1228, Frýdek-Místek", "www.klub-stolarna.cz", 49.6793400, 18.3536419, R.drawable.kluby6, 0));
			objekty.add(new Obj("Bar Riviera", "+420 731 413 942", "Frýdlantská 770, Frýdek-Místek", "www.rivka.cz", 49.6714100, 18.3470142, R.drawable.kluby7, 0));
			objekty.add(new Obj("M. U. Z. A.", "+420 558 647 885", "Malé náměstí 102, Frýdek-Místek", "www.clubmuza.cz", 49.6764519, 18.3434561, R.drawable.kluby8, 0));
		} else if (nazev.equals("Galerie")) {
			objekty.add(new Obj("Galerie pod Zámkem", "+420 773 993 112", "Zámecká ulice 56, Frýdek-Mistek", "www.galeriepodzamkem.cz", 49.6863239, 18.3463422, R.drawable.galerie1, 0));
			objekty.add(new Obj("Galerie Krásno", "+420 558 436 024", "Československé armády 481, Frýdek-Místek", "www.krasno.unas.cz", 49.6733561, 18.3397928, R.drawable.galerie2, 0));
			objekty.add(new Obj("Klub a galerie U Černého kocoura", "+420 602 932 007", "Riegrova 758, Frýdek-Místek", "www.cernykocour.com", 49.6803831, 18.3417950, R.drawable.galerie3, 0));
			objekty.add(new Obj("Galerie Langův dům", "+420 558 628 001", "Hluboká 66, Frýdek-Místek", "web.telecom.cz/muzeumbeskyd", 49.6870092, 18.3468581, R.drawable.galerie4, 0));
			objekty.add(new Obj("Galerie Pod Sovou", "+420 558 627 951", "tř. T. G. Masaryka 454, Frýdek-Místek", "www.1zsfm.cz", 49.6845261, 18.3539081, R.drawable.galerie5, 0));
			objekty.add(new Obj("Galerie Pod Svícnem", "+420 558 638 668", "Farní 16, Frýdek-Místek", "www.podsvicnem.cz", 49.6857781, 18.3494797, R.drawable.galerie6, 0));
		} else if (nazev.equals("Muzea")) {
			objekty.add(new Obj("Svatojánská věž", "", "Karoliny Světlé, Frýdek-Místek", "www.svatojanskavez.cz", 49.6864136, 18.3486464, R.drawable.muzea1, 0));
			objekty.add(new Obj("Muzeum Beskyd", "+420 558 628 001", "Hluboká 66, Frýdek-Místek", "web.telecom.cz/muzeumbeskyd/", 49.6870092, 18.3468581, R.drawable.muzea2, 0));
		} else if (nazev.equals("Architektura")) {
			// Architecture entries have no phone or address but do carry a description string id,
			// which Objekt receives as "textObjektu".
			objekty.add(new Obj("Frýdecký zámek", "", "", "", 49.6856419, 18.3464889, R.drawable.archi1, R.string.architektura1));
			objekty.add(new Obj("Hluboká ulice", "", "", "", 49.6864631, 18.3470169, R.drawable.archi2, R.string.architektura2));
			objekty.add(new Obj("Bazilika navštívení panny Marie", "", "", "www.basilica.cz", 49.6898300, 18.3467500, R.drawable.archi3, R.string.architektura3));
			objekty.add(new Obj("Městský úřad", "", "", "www.frydekmistek.cz", 49.6855061, 18.3506372, R.drawable.archi4, R.string.architektura4));
			objekty.add(new Obj("Nádražní budova", "", "", "", 49.6777681, 18.3539008, R.drawable.archi5, R.string.architektura5));
			objekty.add(new Obj("Bývalá místecká radnice a spořitelna", "", "", "", 49.6749897, 18.3424161, R.drawable.archi6, R.string.architektura6));
			objekty.add(new Obj("Bývalá místecká záložna", "", "", "", 49.6749197, 18.3434372, R.drawable.archi7, R.string.architektura7));
			objekty.add(new Obj("Kostel sv. Jošta", "", "", "", 49.6838878, 18.3531422, R.drawable.archi8, R.string.architektura8));
			objekty.add(new Obj("Kostel Českobratrské církve evangelické", "", "", "", 49.6874589, 18.3568897, R.drawable.archi9, R.string.architektura9));
			objekty.add(new Obj("Kostel Jana a Pavla", "", "", "www.farnost-mistek.wz.cz", 49.6728464, 18.3396903, R.drawable.archi10, R.string.architektura10));
			objekty.add(new Obj("Kostel Všech svatých", "", "", "www.farnost-mistek.wz.cz", 49.6725214, 18.3429953, R.drawable.archi11, R.string.architektura11));
			objekty.add(new Obj("Kostel sv. Jakuba", "", "", "www.farnost-mistek.wz.cz", 49.6760939, 18.3414172, R.drawable.archi12, R.string.architektura12));
			objekty.add(new Obj("Kostel sv. Jana Křtitele", "", "", "www.basilica.cz", 49.6864339, 18.3488039, R.drawable.muzea1, R.string.architektura13));
		} else if (nazev.equals("Plavání")) {
			objekty.add(new Obj("Plavecký bazén na 11. ZŠ", "+420 558 425 538", "Jiřího z Poděbrad 3109, Frýdek-Místek", "www.plavecky.bazen.frydek.sweb.cz", 49.6808761, 18.3624322, R.drawable.plavani1, 0));
			objekty.add(new Obj("Krytý plavecký bazén Frýdek-Místek", "+420 558 421 215", "Pionýrů 2069, Frýdek-Místek", "www.ssed-fm.cz", 49.6827981, 18.3411822, R.drawable.plavani2, 0));
			objekty.add(new Obj("Aquapark Olešná", "+420 558 638 754", "Nad Přehradou 2290, Frýdek-Místek", "www.aquapark-olesna.cz", 49.6632369, 18.3087428, R.drawable.plavani3, 0));
		} else if (nazev.equals("Fitness")) {
			objekty.add(new Obj("Studio Body-Tuning", "+420 777 945 135", "Nad Rybníkem 3019, Frýdek-Místek", "www.body-tuning.cz", 49.6945781, 18.3515503, R.drawable.fitko1, 0));
			objekty.add(new Obj("Fitpoint", "+420 558 629 800", "tř. T.G.Masaryka 503, Frýdek-Místek", "www.fitpoint.cz", 49.6856092, 18.3523300, R.drawable.fitko2, 0));
			objekty.add(new Obj("Fit studio Yveta", "+420 732 911 059", "T.G.Masaryka 454, Frýdek-Místek", "www.sivicova.cz", 49.6845261, 18.3539081, R.drawable.fitko3, 0));
			objekty.add(new Obj("Squash Storm", "+420 558 482 011", "Křižíkova 1377, Frýdek-Místek", "www.squashstorm.cz", 49.6938342, 18.3299078, R.drawable.fitko4, 0));
			objekty.add(new Obj("Prestige tennis park", "+420 777 280 008", "28. října 2236, Frýdek-Místek", "www.prestige-tenis.cz", 49.6734431, 18.3498147, R.drawable.fitko5, 0));
			objekty.add(new Obj("B-Fit FITTNESS", "+420 724 033 533", "8.pěšího pluku 1975, Frýdek-Místek", "www.b-fitness.cz", 49.6768742, 18.3392939, R.drawable.fitko6, 0));
			objekty.add(new Obj("Škola Aikido", "+420 777 921 805", "Palackého 123, Frýdek-Místek", "www.aikidofm.cz", 49.6740300, 18.3452869, R.drawable.fitko7, 0));
			// foto 0 means no photo for this place. getView still shows the image view for it,
			// because other Fitness entries have photos.
			objekty.add(new Obj("Fit Centrum Studio P", "+420 558 435 986", "Pionýrů 1757, Frýdek-Místek", "", 49.6810972, 18.3400319, 0, 0));
			objekty.add(new Obj("Fitness club Bandog", "+420 558 636 777", "Nad Lipinou 2231, Frýdek-Místek", "", 49.6925000, 18.3394169, 0, 0));
			// Both coordinates are 0, so onCreate gives this entry a distance of 0 and compareTo
			// sorts it after every located place. getView shows an empty distance for it.
			objekty.add(new Obj("Relax fit club", "+420 558 633 871", "Na Poříčí 3162, Frýdek-Místek", "", 0, 0, 0, 0));
			objekty.add(new Obj("Sportovní klub Maxim", "+420 605 474 372", "Revoluční 549, Frýdek-Místek", "", 0, 0, 0, 0));
			objekty.add(new Obj("Studio moderní ženy Maja", "+420 558 647 028", "Pionýrů 2157, Frýdek-Místek", "", 49.6787800, 18.3403197, 0, 0));
		} else if (nazev.equals("Bowling")) {
			objekty.add(new Obj("Růžový pahorek", "+420 558 630 130", "Revoluční 548, Frýdek-Místek", "", 49.6881889, 18.3485808, 0, 0));
			objekty.add(new Obj("Hospůdka U Toma", "+420 558 435 852", "Nad Přehradou 2128, Frýdek-Místek", "www.hospudkautoma.cz", 49.6641981, 18.3112819, R.drawable.rest28, 0));
			objekty.add(new Obj("Klub Stolárna", "+420 558 629 135", "Potoční 1228, Frýdek-Místek", "www.klub-stolarna.cz", 49.6793400, 18.3536419, R.drawable.kluby6, 0));
			objekty.add(new Obj("Bowling Morava", "+420 558 433 545", "J. Trnky 82, Frýdek-Místek", "", 49.6768200, 18.3330361, 0, 0));
			objekty.add(new Obj("Restaurace Sauna", "+420 558 431 386", "Lískovecká 3484, Frýdek-Místek", "www.restauracesauna.cz", 49.6986539, 18.3404597, R.drawable.rest11, 0));
			objekty.add(new Obj("Herna Bowling Hvězda", "+420 734 442 033", "Slezská 3150, Frýdek-Místek", "www.hvezdagroup.cz", 49.6774531, 18.3639319, 0, 0));
			objekty.add(new Obj("Bowling Star Riviera", "+420 558 437 111", "Frýdlantská 770, Frýdek-Místek", "www.bowlingstar.wz.cz", 49.6714100, 18.3470142, R.drawable.rest23, 0));
			objekty.add(new Obj("Rest-gril U Janka", "+420 558 647 746", "Pavlíkova 294, Frýdek-Místek", "www.rest-gril.unas.cz", 49.6646522, 18.3355439, R.drawable.rest25, 0));
		} else if (nazev.equals("Tenis")) {
			objekty.add(new Obj("Prestige Tennis Park", "+420 777 280 008", "28. října 2236, Frýdek-Místek", "www.prestige-tenis.cz", 49.6734431, 18.3498147, R.drawable.tenis1, 0));
			objekty.add(new Obj("Tennispoint", "+420 724 152 064", "Hutní 36, Frýdek-Místek", "www.tennispoint.cz", 49.6940630, 18.3296590, R.drawable.tenis2, 0));
			objekty.add(new Obj("Tenis Krolstav, s.r.o.", "+420 608 975 813", "Olbrachtova 3540, Frýdek-Místek", "", 49.6976269, 18.3477269, 0, 0));
			objekty.add(new Obj("Tenis Sokolovna", "+420 558 621 076", "Novodvorská 667, Frýdek-Místek", "", 49.6810150, 18.3595358, 0, 0));
		} else if (nazev.equals("Squash")) {
			objekty.add(new Obj("Squash storm", "+420 558 482 011", "Křižíkova 1377, Frýdek-Místek", "www.squashstorm.cz", 49.6938342, 18.3299078, R.drawable.squash1, 0));
		} else if (nazev.equals("Sauna")) {
			objekty.add(new Obj("Squash storm", "+420 558 482 011", "Křižíkova 1377, Frýdek-Místek", "www.squashstorm.cz", 49.6938342, 18.3299078, R.drawable.squash1, 0));
			objekty.add(new Obj("Prestige Tennis Park", "+420 777 280 008", "28. října 2236, Frýdek-Místek", "www.prestige-tenis.cz", 49.6734431, 18.3498147, R.drawable.fitko5, 0));
			objekty.add(new Obj("Restaurace Sauna", "+420 558 431 386", "Lískovecká 3484, Frýdek-Místek", "www.restauracesauna.cz", 49.6986539, 18.3404597, R.drawable.rest11, 0));
			// Unlike the same place under Plavání, this entry carries a description string id.
			objekty.add(new Obj("Aquapark Olešná", "+420 558 638 754", "Nad Přehradou 2290, Frýdek-Místek", "www.aquapark-olesna.cz", 49.6632369, 18.3087428, R.drawable.plavani3, R.string.plavani3));
			objekty.add(new Obj("Fitpoint", "+420 558 629 800", "tř. T.G.Masaryka 503, Frýdek-Místek", "www.fitpoint.cz", 49.6856092, 18.3523300, R.drawable.fitko2, 0));
			objekty.add(new Obj("B-Fit FITTNESS", "+420 724 033 533", "8.pěšího pluku 1975, Frýdek-Místek", "www.b-fitness.cz", 49.6768742, 18.3392939, R.drawable.fitko6, 0));
			objekty.add(new Obj("Hotel Centrum", "+420 558 405 111", "Na Poříčí 494, Frýdek-Místek", "www.hcentrum.cz", 49.6768100, 18.3505350, R.drawable.rest26, 0));
			objekty.add(new Obj("Asian relax club", "+420 595 171 606", "Pavlíkova 277, Frýdek-Místek", "www.asian-relax.cz", 49.6644831, 18.3358719, R.drawable.sauna1, 0));
		}  else if (nazev.equals("Instituce")) {
			objekty.add(new Obj("Beskydské informační centrum ve Frýdku", "+420 558 438 391", "Zámecké náměstí 1257, Frýdek-Místek", "www.beskydy-info.cz", 49.6852239, 18.3474319, 0, 0));
			objekty.add(new Obj("Beskydské informační centrum v Místku", "+420 558 646 888", "Náměstí Svobody 6, Frýdek-Místek", "www.beskydy-info.cz", 49.6753978, 18.3418089, 0, 0));
			objekty.add(new Obj("Magistrát města ve Frýdku", "+420 558 609 111", "Radniční 1148, Frýdek-Místek", "www.frydekmistek.cz", 49.6855061, 18.3506372, 0, 0));
			objekty.add(new Obj("Magistrát města v Místku", "+420 558 609 444", "Palackého 115, Frýdek-Místek", "www.frydekmistek.cz", 49.6741539, 18.3440219, 0, 0));
			objekty.add(new Obj("Finanční úřad", "+420 558 605 111", "Na Poříčí 3208, Frýdek-Místek", "", 49.6787881, 18.3493478, 0, 0));
			objekty.add(new Obj("Okresní správa sociálního zabezpečení", "+420 558 609 777", "Palackého 115, Frýdek-Místek", "", 49.6741539, 18.3440219, 0, 0));
			objekty.add(new Obj("Úřad práce", "+420 950 113 111", "Na Poříčí 3510, Frýdek-Místek", "", 49.6753419, 18.3517078, 0, 0));
			objekty.add(new Obj("Katastrální úřad", "+420 558 622 376", "tř. T. G.  Masaryka 453, Frýdek-Místek", "", 49.6849000, 18.3530500, 0, 0));
			objekty.add(new Obj("Hygienická stanice", "+420 558 418 111", "Palackého 121, Frýdek-Místek", "", 49.6744581, 18.3444731, 0, 0));
			objekty.add(new Obj("Okresní soud", "+420 558 411 111", "Na Poříčí 3206, Frýdek-Místek", "", 49.6792231, 18.3487711, 0, 0));
		} else if (nazev.equals("Restaurace")) {
			objekty.add(new Obj("Caffe Silesia", "+420 558 621 949", "Zámecké náměstí 1258-1259, Frýdek-Místek", "www.restaurantsilesia.cz", 49.6852650, 18.3471889, R.drawable.rest1, 0));
			objekty.add(new Obj("Restaurace Carbon", "+420 558 432 926", "Tř. Pionýrů 2297, Frýdek-Místek", "www.restaurace-carbon.com", 49.6809319, 18.3394569, R.drawable.rest2, 0));
			objekty.add(new Obj("La Bodega", "+420 558 630 390", "Bruzovská 1860, Frýdek-Místek", "www.labodegafm.cz", 49.6898022, 18.3587700, R.drawable.rest3, 0));
			objekty.add(new Obj("Bier Haus", "+420 558 628 571", "Zámecké náměstí 1263, Frýdek-Místek", "www.bierhaus.cz", 49.6853378, 18.3467319, R.drawable.rest4, 0));
			objekty.add(new Obj("Hotel da Capo", "+420 558 630 397", "Na Poříčí 1183, Frýdek-Místek", "www.hoteldacapo.cz/home.php", 49.6795619, 18.3495581, R.drawable.rest5, 0));
			objekty.add(new Obj("Hostinec U Křivého Psa", "+420 558 63 63 63", "Na Veselé 1079, Frýdek-Místek", "www.dacapo.cz/pes.htm", 49.6783361, 18.3580792, R.drawable.rest6, 0));
			objekty.add(new Obj("Vegetariánská restaurace Etno", "+420 774 256 339", "Farní 16, Frýdek-Místek", "www.etno.podsvicnem.cz", 49.6857781, 18.3494797, R.drawable.rest7, 0));
			objekty.add(new Obj("Resturace Jadran", "+420 558 433 017", "1. máje 155, Frýdek-Místek", "www.menicko.cz/index.php?page=viewrest.php&id=107", 49.6692500, 18.3514400, 0, 0));
			objekty.add(new Obj("Jiný svět", "+420 606 785 671", "tř. T. G. Masaryka 463, Frýdek-Místek", "www.jinysvet.cz", 49.6859931, 18.3518281, R.drawable.rest8, 0));
			objekty.add(new Obj("Prestige tennis park", "+420 777 280 008", "28. října 2236, Frýdek-Místek", "www.prestige-tenis.cz", 49.6734431, 18.3498147, R.drawable.rest9, 0));
			objekty.add(new Obj("Restaurace Golf", "+420 558 433 183", "28. Října 86, Frýdek-Místek", "www.restauracegolf.wz.cz", 49.6717339, 18.3518708, R.drawable.rest10, 0));
			objekty.add(new Obj("Restaurace Sauna", "+420 558 431 386", "Lískovecká 3484, Frýdek-Místek", "www.restauracesauna.cz", 49.6986539, 18.3404597, R.drawable.rest11, 0));
			objekty.add(new Obj("Stolárna", "+420 775 567 333", "Potoční 1228, Frýdek-Místek", "www.klub-stolarna.cz", 49.6793400, 18.3536419, R.drawable.kluby6, 0));
			objekty.add(new Obj("Restaurace U Sovů", "+420 732 837 088", "Na Poříčí 1185, Frýdek-Místek", "www.usovu.cz", 49.6791100, 18.3500078, R.drawable.rest12, 0));
			objekty.add(new Obj("Restaurace U Splavu", "+420 603 468 300", "Ke splavu 2308, Frýdek-Místek", "www.u-splavu.cz", 49.6698011, 18.3580378, R.drawable.rest13, 0));
			objekty.add(new Obj("Restaurace Veranda", "+420 558 640 940", "17.listopadu 1566, Frýdek-Místek", "www.verandacafe.cz", 49.6796069, 18.3346503, R.drawable.rest14, 0));
			objekty.add(new Obj("Restaurant Vlasta", "+420 777 955 735", "Dobrovského 1947, Frýdek-Místek", "www.restaurantvlasta.cz", 49.6801969, 18.3668408, R.drawable.rest15, 0));
			objekty.add(new Obj("Restaurant U mámy", "+420 558 630 360", "Černá cesta 1887, Frýdek-Místek", "www.restauraceumamy.cz", 49.6912358, 18.3755439, R.drawable.rest16, 0));
			objekty.add(new Obj("Švejk restaurant", "+420 558 113 454", "Palackého 134, Frýdek-Místek", "www.svejk.cz", 49.6747600, 18.3441922, R.drawable.rest17, 0));
			objekty.add(new Obj("Restaurant Sokolovna", "+420 777 240 637", "Novodvorská 667, Frýdek-Místek", "www.vijar.cz", 49.6810150, 18.3595358, R.drawable.rest18, 0));
			objekty.add(new Obj("Moravská kuchyně", "+420 775 699 246", "Křižíkova 1377, Frýdek-Místek", "www.moravskakuchyne.eu", 49.6938342, 18.3299078, 0, 0));
			objekty.add(new Obj("Penzion pod Kašnou", "+420 558 628 193", "Zámecké náměstí 43, Frýdek-Místek", "www.podkasnou.com", 49.6860350, 18.3478528, R.drawable.rest19, 0));
			objekty.add(new Obj("Penzion Hrad Dona Quijota", "+420 558 633 149", "Horní 1775, Frýdek-Místek", "www.penzionhrad.cz", 49.6976911, 18.3501431, R.drawable.rest20, 0));
			objekty.add(new Obj("Staročeský hostinec U Kapličky", "+420 773 490 325", "Bruzovská 1816, Frýdek-Místek", "www.whitestone.cz", 49.6952619, 18.3679728, R.drawable.rest21, 0));
			objekty.add(new Obj("Restaurace Bílý kámen", "+420 558 629 020", "Zámecké náměstí 1260, Frýdek-Místek", "www.whitestone.cz", 49.6852953, 18.3470328, R.drawable.rest22, 0));
			objekty.add(new Obj("Bowling Star Riviera", "+420 558 437 111", "Frýdlantská 770, Frýdek-Místek", "www.bowlingstar.wz.cz", 49.6714100, 18.3470142, R.drawable.rest23, 0));
			objekty.add(new Obj("Krčma Středověk", "+420 558 629 333", "tř. T. G. Masaryka 1109, Frýdek-Místek", "www.krcmastredovek.cz", 49.6814700, 18.3554678, R.drawable.rest24, 0));
			objekty.add(new Obj("Rest-gril U Janka", "+420 558 647 746", "Pavlíkova 294, Frýdek-Místek", "www.rest-gril.unas.cz", 49.6646522, 18.3355439, R.drawable.rest25, 0));
			objekty.add(new Obj("Hotel Centrum", "+420 558 405 111", "Na Poříčí 494, Frýdek-Místek", "www.hcentrum.cz", 49.6768100, 18.3505350, R.drawable.rest26, 0));
			objekty.add(new Obj("Restaurace La Rosa", "+420 597 606 170", "U Staré pošty 2310, Frýdek-Místek", "www.pensionlarosa.cz", 49.6770819, 18.3403781, R.drawable.rest27, 0));
			objekty.add(new Obj("Hospůdka U Toma", "+420 558 435 852", "Nad Přehradou 2128, Frýdek-Místek", "www.hospudkautoma.cz", 49.6641981, 18.3112819, R.drawable.rest28, 0));
			objekty.add(new Obj("Hotel Terasa", "+420 558 640 902", "Nad Přehradou 670, Frýdek-Místek", "www.hotelterasa.eu", 49.6652361, 18.3142808, R.drawable.rest29, 0));
			objekty.add(new Obj("Lesní restaurace", "+420 733 534 999", "Palkovická 1314, Frýdek-Místek", "www.lesnirestaurace.cz", 49.6618819, 18.3329858, R.drawable.rest30, 0));
			objekty.add(new Obj("Pizzerie Babylon", "+420 595 530 000", "U Staré pošty 54, Frýdek-Místek", "www.pizzeriebabylon.cz", 49.6768911, 18.3408169, R.drawable.rest31, 0));
			objekty.add(new Obj("Pizzerie Best", "+420 595 534 101", "El. Krásnohorské 318, Frýdek-Místek", "www.pizzeriabest.cz", 49.6900761, 18.3525631, R.drawable.rest32, 0));
			objekty.add(new Obj("Pizzerie Ricci", "+420 776 634 680", "K Hájku 138, Frýdek-Místek", "www.pizzeriericci.cz", 49.6934311, 18.3482939, R.drawable.rest33, 0));
			objekty.add(new Obj("Restaurace Aquapark", "+420 777 049 103", "Nad Přehradou 2296, Frýdek-Místek", "www.aquapark-olesna.cz", 49.6656450, 18.3089342, R.drawable.plavani3, 0));
			objekty.add(new Obj("Růžový pahorek", "+420 558 630 130", "Revoluční 548, Frýdek-Místek", "", 49.6881889, 18.3485808, 0, 0));
			objekty.add(new Obj("Restaurace Radhošť", "+420 558 609 360", "tř. T. G. Masaryka 1147, Frýdek-Místek", "", 49.6856031, 18.3510889, R.drawable.rest34, 0));
			objekty.add(new Obj("U Staré Herty", "+420 558 435 664", "J. V. Sládka 35, Frýdek-Místek", "www.ustareherty.cz", 49.6755400, 18.3402050, R.drawable.rest35, 0));
			objekty.add(new Obj("Istambul Kebab", "+420 773 583 001", "Radniční 1247, Frýdek-Místek", "www.ustareherty.cz", 49.6851081, 18.3484289, R.drawable.rest36, 0));
		} else if (nazev.equals("Čajovny")) {
			objekty.add(new Obj("Dobrá čajovna", "+420 777 303 171", "Hluboká 64, Frýdek-Místek", "www.dobracajovnafm.cz", 49.6868722, 18.3468783, R.drawable.cajovna1, 0));
			objekty.add(new Obj("Čajovna Šivova", "+420 776 225 866", "Antonínovo nám 61, Frýdek-Místek", "", 49.6765542, 18.3424211, 0, 0));
		} else if (nazev.equals("Vinárny")) {
			objekty.add(new Obj("U Staré Herty", "+420 558 435 664", "J. V. Sládka 35, Frýdek-Místek", "www.ustareherty.cz", 49.6755400, 18.3402050, R.drawable.rest35, 0));
		} else if (nazev.equals("Pizzerie")) {
			objekty.add(new Obj("Pizzerie Babylon", "+420 595 530 000", "U Staré pošty 54, Frýdek-Místek", "www.pizzeriebabylon.cz", 49.6768911, 18.3408169, R.drawable.rest31, 0));
			objekty.add(new Obj("Pizzerie Best", "+420 595 534 101", "El. Krásnohorské 318, Frýdek-Místek", "www.pizzeriabest.cz", 49.6900761, 18.3525631, R.drawable.rest32, 0));
			objekty.add(new Obj("Pizzerie Ricci", "+420 776 634 680", "K Hájku 138, Frýdek-Místek", "www.pizzeriericci.cz", 49.6934311, 18.3482939, R.drawable.rest33, 0));
			objekty.add(new Obj("La Bodega", "+420 558 630 390", "Bruzovská 1860, Frýdek-Místek", "www.labodegafm.cz", 49.6898022, 18.3587700, R.drawable.rest3, 0));
			objekty.add(new Obj("Krčma Středověk", "+420 558 629 333", "tř. T. G. Masaryka 1109, Frýdek-Místek", "www.krcmastredovek.cz", 49.6814700, 18.3554678, R.drawable.rest24, 0));
			objekty.add(new Obj("Stolárna", "+420 775 567 333", "Potoční 1228, Frýdek-Místek", "www.klub-stolarna.cz", 49.6793400, 18.3536419, R.drawable.kluby6, 0));
		} else if (nazev.equals("Kavárny")) { 
			objekty.add(new Obj("Kavárna Dvorek", "+420 606 177 088", "Farní náměstí 2184, Frýdek-Místek", "", 49.6764661, 18.3409808, R.drawable.kavarna2, 0));
			objekty.add(new Obj("iSurf Cafe", "+420 558 631 100", "Zámecké nám. 1251, Frýdek-Místek", "www.isurf.sweb.cz", 49.6851861, 18.3479739, 0, 0));
			objekty.add(new Obj("Kavárna Segafredo", "+420 602 430 775", "Příborská 2270, Frýdek-Místek", "", 49.6718261, 18.3290769, 0, 0));
			objekty.add(new Obj("Kavárna Linda", "", "Farní náměstí 51, Frýdek-Místek", "", 49.6761958, 18.3408908, R.drawable.kavarna1, 0));
			objekty.add(new Obj("Café Solo", "+420 602 590 233", "náměstí Svobody 3, Frýdek-Místek", "", 49.6756300, 18.3415969, 0, 0));
			objekty.add(new Obj("Koloseum cafe creperie", "+420 558 638 147", "Hlavní 106, Frýdek-Místek", "", 49.6741711, 18.3414750, 0, 0));
			objekty.add(new Obj("Cafe music bar Depresso", "+420 603 481 085", "Hlavní 96, Frýdek-Místek", "", 49.6752200, 18.3430347, 0, 0));
			objekty.add(new Obj("Kavárna U sv. Jakuba", "+420 558 624 084", "Na půstkách 39, Frýdek-Místek", "", 49.6862939, 18.3482619, 0, 0));
			objekty.add(new Obj("Kavárna Empatie", "+420 558 432 634", "Frýdlantská 150, Frýdek-Místek", "www.kavarnaempatie.cz", 49.6724439, 18.3444400, R.drawable.kavarna3, 0));
		}
		// přidání hlavičky
		ListView lv = getListView();
		LayoutInflater inflater = getLayoutInflater();
		// The header is inflated with lv as parent so its layout params fit the list, but it is
		// not attached here; addHeaderView attaches it.
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header, lv,
				false);
		// The header has null data and is not selectable, so taps on it are ignored. It still
		// takes list position 0, which is why the click handler subtracts one.
		lv.addHeaderView(header, null, false);
		
		tv = (TextView) findViewById(R.id.headerPodnadpis);
		// Shows the raw category name from the intent extra as the header subtitle.
		tv.setText(nazev);
		
		// A null result from quickLocation skips the whole distance and sort block. Every
		// vzdalenost then stays 0, rows show no distance and entries keep the order in which they
		// were added.
		MyLocation myLocation = new MyLocation();
	    Location location = myLocation.quickLocation(this);
	    if (location != null) {
	    	// One Location object is reused for every entry and only its coordinates are
	    	// overwritten each time. The provider string is only a label.
	    	Location polohaObjektu = new Location("reverseGeocoded");
	    	for (int i=0; i<objekty.size();i++) {
	    		// An entry with either coordinate equal to 0 gets distance 0 instead of a distance
	    		// measured to that point.
	    		if (objekty.get(i).y !=0 && objekty.get(i).x !=0) {
			    	polohaObjektu.setLatitude(objekty.get(i).y);
	    			polohaObjektu.setLongitude(objekty.get(i).x);
	    			// distanceTo returns metres as a float, which is widened to double. For
	    			// example, a place 850 m away stores 850.0 and is shown as 0.8km.
	    			objekty.get(i).setVzdalenost(location.distanceTo(polohaObjektu));
	    		} else
	    			objekty.get(i).setVzdalenost(0);
	    	}
	    	// Distances are still computed for "Instituce", but its fixed order is kept. Every
	    	// other category is sorted by compareTo: with distances 1200, 800 and an entry at
	    	// (0,0), the order becomes 800, 1200, then the entry at (0,0).
	    	if (!nazev.equals("Instituce"))
	    		Collections.sort(objekty);
	   }
	    
		// Stops at the first entry that has a photo. If none has one, the image view is hidden on
		// every row.
		for (int i=0; i<objekty.size(); i++) {
			if (objekty.get(i).foto != 0) {
				zobrazovatFota = true;
				break;
			}
		}

		// The adapter gets the same objekty list that getView indexes directly.
		setListAdapter(new MyCustomAdapter(this, R.layout.row2, objekty));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position counts the header as 0, so position-1 is the index into objekty. This holds
			// only because exactly one header view was added before the adapter.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// získali jsme referenci na kliknutou položku v seznamu
				Intent newIntent = new Intent(view.getContext(), Objekt.class);
				// k záměru můžeme připojit i data, která budou do nové aktivity předaná
				newIntent.putExtra("nazevObjektu", objekty.get(position-1).nazev);
				// foto is 0 for places without a photo and text is 0 for places without a
				// description, and both are sent as ints.
				newIntent.putExtra("fotoObjektu", objekty.get(position-1).foto);
				newIntent.putExtra("textObjektu", objekty.get(position-1).text);
				newIntent.putExtra("telObjektu", objekty.get(position-1).tel);
				newIntent.putExtra("adresaObjektu", objekty.get(position-1).adresa);
				newIntent.putExtra("webObjektu", objekty.get(position-1).web);
				// Coordinates are sent as doubles. Both are 0 for places without a location.
				newIntent.putExtra("yObjektu", objekty.get(position-1).y);
				newIntent.putExtra("xObjektu", objekty.get(position-1).x);
				// Starts the detail activity on top of this one, so going back returns to the
				// list.
				startActivity(newIntent);
			}
		});
	}
}
