/*
 * Robolectric tests of ListObjektu, the list of places in one category. They cover sorting by
 * distance from the last known location, the shown distance, the extras a tap passes to Objekt,
 * and the cases that keep the listed order. poloha puts a GPS last known fix into the shadow
 * LocationManager before the list starts, because the list reads the fix while starting. seznam
 * opens a list directly by category name.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.radek;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListObjektuTest {

	static void poloha(double y, double x) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(y);
		location.setLongitude(x);
		// The current time makes this fix the newest if another provider also has a last known
		// fix.
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	static ListObjektu seznam(String nazev) throws Exception {
		return spust(new Intent(RuntimeEnvironment.getApplication(), ListObjektu.class).putExtra("nazev", nazev));
	}

	@Test
	public void sortsByDistanceAndTapHandsPlaceToObjekt() throws Exception {
		poloha(49.6813689, 18.3600011); // u Divadla Čtyřlístek
		ListObjektu activity = seznam("Divadla");
		assertEquals("Divadla", ((TextView) activity.findViewById(R.id.headerPodnadpis)).getText().toString());
		// The place nearest the set position comes first, ahead of the one that heads the list
		// when no position is known.
		assertEquals("Divadlo Čtyřlístek", radek(activity, 1, R.id.row2Nadpis));
		assertEquals("Divadlo Sokolík", radek(activity, 2, R.id.row2Nadpis));
		assertEquals("Nová scéna Vlast", radek(activity, 3, R.id.row2Nadpis));
		// Distance is shown in kilometres with one decimal place.
		assertEquals("1.1km", radek(activity, 2, R.id.row2Vzdalenost));

		Intent intent = klikni(activity, 2);
		assertEquals(Objekt.class.getName(), intent.getComponent().getClassName());
		assertEquals("Divadlo Sokolík", intent.getStringExtra("nazevObjektu"));
		assertEquals("+420 595 170 575", intent.getStringExtra("telObjektu"));
		assertEquals("www.sokolikfm.cz", intent.getStringExtra("webObjektu"));
		assertEquals("Hlavní třída 109, Frýdek-Místek", intent.getStringExtra("adresaObjektu"));
		// The photo is passed as a drawable resource id.
		assertEquals(R.drawable.divadla1, intent.getIntExtra("fotoObjektu", 0));
		assertEquals(49.67777, intent.getDoubleExtra("yObjektu", 0), 1e-9);
		assertEquals(18.3461839, intent.getDoubleExtra("xObjektu", 0), 1e-9);
	}

	@Test
	public void keepsListedOrderForInstituceOrWithoutLocation() throws Exception {
		// No last known location is set in this test, so the listed order stays and the distance
		// field is empty.
		ListObjektu divadla = seznam("Divadla");
		assertEquals("Divadlo Sokolík", radek(divadla, 1, R.id.row2Nadpis));
		assertEquals("", radek(divadla, 1, R.id.row2Vzdalenost));

		// Instituce keeps its listed order even with a position: the nearest place stays last, yet
		// distances are still shown.
		poloha(49.6792231, 18.3487711); // u Okresního soudu, posledního v seznamu
		ListObjektu instituce = seznam("Instituce");
		assertEquals("Beskydské informační centrum ve Frýdku", radek(instituce, 1, R.id.row2Nadpis));
		assertTrue(radek(instituce, 1, R.id.row2Vzdalenost).endsWith("km"));
	}

	@Test
	public void placesWithoutPositionSortLast() throws Exception {
		poloha(49.6813689, 18.3600011);
		ListObjektu fitness = seznam("Fitness");
		// Obj is an inner class, so it is built on a list instance. A position of 0,0 counts as
		// having none.
		ListObjektu.Obj bezPolohy = fitness.new Obj("Bez polohy", "", "", "", 0, 0, 0, 0);
		ListObjektu.Obj sPolohou = fitness.new Obj("S polohou", "", "", "", 49.68, 18.35, 0, 0);
		sPolohou.setVzdalenost(500);
		// A place without a position sorts after any place that has one, whatever the distance.
		assertEquals(1, bezPolohy.compareTo(sPolohou));
		assertEquals(-1, sPolohou.compareTo(bezPolohy));
		int n = fitness.objekty.size();
		// The last two Fitness entries are the places expected to have no position, which end the
		// sorted list.
		assertEquals("Relax fit club", fitness.objekty.get(n - 2).nazev);
		assertEquals("Sportovní klub Maxim", fitness.objekty.get(n - 1).nazev);
	}
}
