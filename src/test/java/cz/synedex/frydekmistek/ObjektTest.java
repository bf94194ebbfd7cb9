/*
 * Robolectric tests of the Objekt place detail screen. They check which rows show for given
 * extras, how the address and position are written, and which intents the telephone, web and map
 * icons start. objekt builds the same extras that ListObjektu passes, and tlacitko clicks a view
 * and returns the activity that the click started.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjektTest {

	static String text(Objekt activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int viditelnost(Objekt activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static Intent objekt(String tel, String web, String adresa, double y, double x) {
		return new Intent(RuntimeEnvironment.getApplication(), Objekt.class).putExtra("nazevObjektu", "Místo")
				.putExtra("telObjektu", tel).putExtra("webObjektu", web).putExtra("adresaObjektu", adresa)
				.putExtra("yObjektu", y).putExtra("xObjektu", x);
	}

	static Intent tlacitko(Objekt activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsPlaceFromListAndHidesEmptyRows() throws Exception {
		ListObjektu architektura = spust(new Intent(RuntimeEnvironment.getApplication(), ListObjektu.class)
				.putExtra("nazev", "Architektura"));
		// Reached through the list, so the extras are exactly those that ListObjektu passes for
		// its first row.
		Objekt activity = spust(klikni(architektura, 1));
		assertEquals("Frýdecký zámek", text(activity, R.id.objektPodnadpis));
		assertTrue(text(activity, R.id.objektText).startsWith("Frýdecký zámek\n"));
		assertEquals(View.VISIBLE, viditelnost(activity, R.id.objektFoto));
		// Empty phone and web extras hide their rows with GONE, so the rows take no space.
		assertEquals(View.GONE, viditelnost(activity, R.id.objektLayoutTel));
		assertEquals(View.GONE, viditelnost(activity, R.id.objektLayoutWeb));
		assertEquals(View.VISIBLE, viditelnost(activity, R.id.objektLayoutAdresa));
		// Without an address, only the position is shown, as latitude N and longitude E.
		assertEquals("49.6856419N, 18.3464889E", text(activity, R.id.objektTextAdresa));

		// Everything is empty and the position is 0,0: the address row, the photo and the text are
		// all hidden, because 0,0 counts as no position.
		Objekt bezAdresy = spust(objekt("", "", "", 0, 0));
		assertEquals(View.GONE, viditelnost(bezAdresy, R.id.objektLayoutAdresa));
		assertEquals(View.GONE, viditelnost(bezAdresy, R.id.objektFoto));
		assertEquals(View.GONE, viditelnost(bezAdresy, R.id.objektText));
	}

	@Test
	public void buttonsStartTelWebAndMapIntents() throws Exception {
		Objekt activity = spust(objekt("+420 558 609 111", "www.frydekmistek.cz", "Radniční 1148", 49.68, 18.35));
		assertEquals(View.VISIBLE, viditelnost(activity, R.id.objektLayoutTel));
		assertEquals(View.VISIBLE, viditelnost(activity, R.id.objektLayoutWeb));
		// With both an address and a position, the address comes first and the position follows on
		// the next line.
		assertEquals("Radniční 1148\n49.68N, 18.35E", text(activity, R.id.objektTextAdresa));
		assertEquals("tel:+420 558 609 111", tlacitko(activity, R.id.objektTelIcon).getDataString());
		assertEquals("http://www.frydekmistek.cz", tlacitko(activity, R.id.objektWebIcon).getDataString());
		// The map intent centres on the coordinates and uses the written position as the query.
		assertEquals("geo:49.68,18.35?q=49.68N, 18.35E", tlacitko(activity, R.id.objektMapIcon).getDataString());

		Objekt bezPolohy = spust(objekt("", "", "Radniční 1148", 0, 0));
		// With position 0,0 the query falls back to the address, while the geo point stays 0,0.
		assertEquals("geo:0,0?q=Radniční 1148", tlacitko(bezPolohy, R.id.objektMapIcon).getDataString());
	}
}
