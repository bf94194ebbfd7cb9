/*
 * Robolectric tests of the Udalosti events screen, opened from the Program událostí submenu. They
 * cover a category listing from one events host, the nearby events list from another host with its
 * geo link, and the toasts shown for no events and for no server. The first field of each PROGRAM
 * record is the category, so a category screen shows only the records that match it.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.radek;
import static cz.synedex.frydekmistek.Obrazovky.server;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static cz.synedex.frydekmistek.Obrazovky.zastav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UdalostiTest {
	/**
	 * Fields: category, date and time, type, name, place and page path. Two records share one
	 * category, and the third has another.
	 */
	static final String[] PROGRAM = {
			"42\t18.12.2026 19:00\tFilm\tZimní kino\tNová scéna Vlast\t/index.php?evid=7",
			"2\t19.12.2026 18:00\tDivadlo\tBetlém\tDivadlo Sokolík\t/index.php?evid=8",
			"42\t20.12.2026 17:30\tFilm\tPohádky & <b>písně</b>\tKino Vlast\t/index.php?evid=9" };
	Process server;

	@After
	public void zastavServer() throws Exception {
		zastav(server);
	}

	/** Opens the events screen from the Program událostí submenu, row pozice + 1. */
	static Udalosti udalosti(int pozice) throws Exception {
		// Row pozice + 1 yields the extra pozice, because the submenu subtracts the header row.
		return spust(klikni(FrydekMistekTest.menu("Program událostí"), pozice + 1));
	}

	@Test
	public void categoryListsItsEventsAndTapOpensTheirPage() throws Exception {
		server = server("kulturafm.cz", PROGRAM);
		// Both records of the shared category appear, so pozice 3 selects that category.
		Udalosti activity = udalosti(3);
		assertEquals(3, activity.getListView().getAdapter().getCount());
		assertEquals("Zimní kino", radek(activity, 1, R.id.row3Nadpis));
		// The date and the place are joined with a comma on one line.
		assertEquals("18.12.2026 19:00, Nová scéna Vlast", radek(activity, 1, R.id.row3Datum));
		assertEquals("Film", radek(activity, 1, R.id.row3Typ));
		// Unlike the news, the event name keeps its tags as literal text.
		assertEquals("Pohádky & <b>písně</b>", radek(activity, 2, R.id.row3Nadpis));
		// The page path is appended to the listing host to form the link.
		assertEquals("http://kulturafm.cz/index.php?evid=9", klikni(activity, 2).getDataString());
	}

	@Test
	public void eventsAroundListWithGeoLink() throws Exception {
		server = server("api.eventsaround.me", "Vánoční trh\t2026-12-18 10:00\tNáměstí Svobody, Frýdek-Místek\t49.6756\t18.3416",
				"Koncert\t2026-12-19 18:00\t\t49.68\t18.35");
		// pozice 10 selects the nearby events source, which is read from the other host.
		Udalosti activity = udalosti(10);
		assertEquals(3, activity.getListView().getAdapter().getCount());
		assertEquals("Vánoční trh", radek(activity, 1, R.id.row3Nadpis));
		assertEquals("2026-12-18 10:00", radek(activity, 1, R.id.row3Datum));
		assertEquals("Náměstí Svobody, Frýdek-Místek", radek(activity, 1, R.id.row3Typ));
		assertEquals("Koncert", radek(activity, 2, R.id.row3Nadpis));
		// The geo point takes the record's latitude and longitude with zoom 17, and the address is
		// URL-encoded into the q parameter.
		assertEquals("geo:49.6756,18.3416?z=17&q=N%C3%A1m%C4%9Bst%C3%AD+Svobody%2C+Fr%C3%BDdek-M%C3%ADstek",
				klikni(activity, 1).getDataString());
	}

	@Test
	public void noEventsOrNoServerToastsAndFinishes() throws Exception {
		server = server("kulturafm.cz", PROGRAM);
		// No PROGRAM record matches the category of pozice 1, so the empty-listing toast shows.
		Udalosti zadne = udalosti(1);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zadne_udalosti), ShadowToast.getTextOfLatestToast());
		assertTrue(zadne.isFinishing());

		zastav(server);
		server = null;
		// Same category as in the first test, but with the server stopped the connection toast
		// shows instead.
		Udalosti bezServeru = udalosti(3);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.udalosti_pripojeni), ShadowToast.getTextOfLatestToast());
		assertTrue(bezServeru.isFinishing());
	}
}
