/*
 * Robolectric tests of the FrydekMistek menu activity: the launcher main menu, submenus chosen by
 * the nazev extra, every place category list and the options menu. menu builds either the launch
 * intent or an explicit intent with nazev, and Obrazovky.spust starts it. klikni taps a row and
 * returns the intent that the tap started. Other test classes use menu in the same way to reach
 * their screens.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.radek;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FrydekMistekTest {

	static FrydekMistek menu(String nazev) throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cz.synedex.frydekmistek");
		// null means the main menu from the launcher; otherwise the nazev extra selects a submenu.
		if (nazev != null)
			intent = new Intent(RuntimeEnvironment.getApplication(), FrydekMistek.class).putExtra("nazev", nazev);
		return spust(intent);
	}

	@Test
	public void launcherMainMenuOpensEachScreen() throws Exception {
		FrydekMistek activity = menu(null);
		// Nine rows: the header at 0, seven screen rows from 1 to 7, and the map row at 8.
		assertEquals(9, activity.getListView().getAdapter().getCount());
		String[] ocekavane = { "Stranka", "Aktuality", "FrydekMistek", "FrydekMistek", "FrydekMistek", "FrydekMistek", "ListObjektu" };
		for (int i = 1; i <= 7; i++) {
			Intent intent = klikni(activity, i);
			// Each row passes its own shown title as nazev, so the opened screen's header matches
			// the row.
			assertEquals(radek(activity, i, R.id.row1Nadpis), intent.getStringExtra("nazev"));
			assertEquals("cz.synedex.frydekmistek." + ocekavane[i - 1], intent.getComponent().getClassName());
		}
		assertEquals("O městě", radek(activity, 1, R.id.row1Nadpis));
		assertEquals("Kultura", radek(activity, 3, R.id.row1Nadpis));
		assertEquals("Instituce", radek(activity, 7, R.id.row1Nadpis));
		// Row 8 opens an external geo view instead of an app activity.
		Intent mapa = klikni(activity, 8);
		assertEquals(Intent.ACTION_VIEW, mapa.getAction());
		assertEquals("geo", mapa.getData().getScheme());
	}

	@Test
	public void submenusOpenPlacesRoutesAndEvents() throws Exception {
		Intent divadla = klikni(menu("Kultura"), 1);
		assertEquals(ListObjektu.class.getName(), divadla.getComponent().getClassName());
		assertEquals("Divadla", divadla.getStringExtra("nazev"));

		Intent cyklotrasy = klikni(menu("Sport"), 7);
		assertEquals(FrydekMistek.class.getName(), cyklotrasy.getComponent().getClassName());
		FrydekMistek trasy = spust(cyklotrasy);
		assertEquals("Cyklotrasy", ((TextView) trasy.findViewById(R.id.headerPodnadpis)).getText().toString());
		// Row 2 of the routes list gives pozice 1, because pozice is the row index minus the
		// header.
		Intent trasa = klikni(trasy, 2);
		assertEquals(Obrazek.class.getName(), trasa.getComponent().getClassName());
		assertEquals(1, trasa.getIntExtra("pozice", -1));

		// Row 11 gives pozice 10, the same offset of one as for the routes.
		Intent udalosti = klikni(menu("Program událostí"), 11);
		assertEquals(Udalosti.class.getName(), udalosti.getComponent().getClassName());
		assertEquals(10, udalosti.getIntExtra("pozice", -1));
	}

	@Test
	public void everyPlaceCategoryListsItsPlaces() throws Exception {
		for (String podmenu : new String[] { "Kultura", "Sport", "Gastronomie" }) {
			FrydekMistek activity = menu(podmenu);
			// Starts at 1 to skip the header; rows that open other kinds of screens are skipped by
			// the class check below.
			for (int i = 1; i < activity.getListView().getAdapter().getCount(); i++) {
				Intent intent = klikni(activity, i);
				if (intent.getComponent().getClassName().equals(ListObjektu.class.getName())) {
					ListObjektu seznam = spust(intent);
					// The intent's nazev is the failure message, so a failure names the empty
					// category.
					assertTrue(intent.getStringExtra("nazev"), seznam.objekty.size() > 0);
				}
			}
		}
	}

	@Test
	public void optionsMenuShowsAboutAndKonecMovesToBack() throws Exception {
		FrydekMistek activity = menu(null);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menuOAplikaci));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView zprava = (TextView) dialog.findViewById(android.R.id.message);
		// The about dialog's message has clickable links and holds exactly one URL.
		assertTrue(zprava.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(1, zprava.getUrls().length);
		// Konec is expected to move the task to the back, and the test checks exactly that.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menuKonec));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
