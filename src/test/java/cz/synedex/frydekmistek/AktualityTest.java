/*
 * Robolectric tests of the news screen Aktuality, opened from row 2 of the launcher menu. Each
 * test starts the record server with news records, opens the screen and checks the rows, the times
 * and the tap. The second test instead checks the toast and finish when the feed is empty or no
 * server is running. The After method stops whatever server a test left in the field.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.radek;
import static cz.synedex.frydekmistek.Obrazovky.server;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static cz.synedex.frydekmistek.Obrazovky.zastav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AktualityTest {
	Process server;

	@After
	public void zastavServer() throws Exception {
		zastav(server);
	}

	/**
	 * spust waits for the screen's web thread, so the list or the toast is ready when this
	 * returns.
	 */
	static Aktuality aktuality() throws Exception {
		return spust(klikni(FrydekMistekTest.menu(null), 2));
	}

	@Test
	public void listsNewsAndTapOpensItsLink() throws Exception {
		server = server("www.mesto.example",
				"Nová lávka přes Ostravici\thttp://www.mesto.example/zpravy/1\tLávka je <b>otevřena</b>.\tTue, 15 Dec 2026 10:30:00 +0000",
				"Uzavírka Hlavní třídy\thttp://www.mesto.example/zpravy/2\t\tWed, 16 Dec 2026 07:05:00 +0100");
		Aktuality activity = aktuality();
		// Two records plus the header row give a count of 3.
		assertEquals(3, activity.getListView().getAdapter().getCount());
		assertEquals("Nová lávka přes Ostravici", radek(activity, 1, R.id.row3Nadpis));
		// The test expects the +0000 time 10:30 to show as 11:30 and the +0100 time 07:05 as 7:05.
		// So shown times are one hour ahead of UTC here, and the hour has no leading zero.
		assertEquals("15.12.2026 11:30", radek(activity, 1, R.id.row3Datum));
		// The b tag in the description is expected to be dropped from the shown text.
		assertEquals("Lávka je otevřena.", radek(activity, 1, R.id.row3Typ));
		assertEquals("16.12.2026 7:05", radek(activity, 2, R.id.row3Datum));
		// An empty description field gives an empty line.
		assertEquals("", radek(activity, 2, R.id.row3Typ));
		assertFalse(activity.isFinishing());

		Intent intent = klikni(activity, 2);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.mesto.example/zpravy/2", intent.getDataString());
	}

	@Test
	public void emptyFeedOrNoServerToastsAndFinishes() throws Exception {
		server = server("www.mesto.example");
		Aktuality prazdne = aktuality();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zadne_aktuality), ShadowToast.getTextOfLatestToast());
		assertTrue(prazdne.isFinishing());

		zastav(server);
		// Cleared so zastavServer has nothing left to stop.
		server = null;
		// With nothing listening, the connection fails, and the connection toast shows instead of
		// the empty-feed one.
		Aktuality bezServeru = aktuality();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aktuality_pripojeni), ShadowToast.getTextOfLatestToast());
		assertTrue(bezServeru.isFinishing());
	}
}
