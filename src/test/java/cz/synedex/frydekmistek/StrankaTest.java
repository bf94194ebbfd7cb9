/*
 * Robolectric tests of the Stranka text page, opened from the first main menu row. The page text
 * must contain its two inline images, each with a nonzero size. On a small display the first image
 * must shrink to fit while keeping its proportions. obrazky collects the ImageSpans of the page
 * text.
 */
package cz.synedex.frydekmistek;

import static cz.synedex.frydekmistek.Obrazovky.klikni;
import static cz.synedex.frydekmistek.Obrazovky.spust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Display;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StrankaTest {

	static ImageSpan[] obrazky(Stranka activity) {
		Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.strankaText)).getText();
		return text.getSpans(0, text.length(), ImageSpan.class);
	}

	@Test
	public void oMesteShowsTextWithBothImages() throws Exception {
		Stranka activity = spust(klikni(FrydekMistekTest.menu(null), 1));
		assertEquals("O městě", ((TextView) activity.findViewById(R.id.strankaPodnadpis)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.strankaText)).getText().toString().contains("Ostravici"));
		ImageSpan[] obrazky = obrazky(activity);
		assertEquals(2, obrazky.length);
		for (ImageSpan obrazek : obrazky)
			assertTrue(obrazek.getDrawable().getBounds().width() > 0);
	}

	@Test
	@Config(qualifiers = "w300dp-h200dp-mdpi")
	public void imagesShrinkToSmallDisplayKeepingProportions() throws Exception {
		Stranka activity = spust(klikni(FrydekMistekTest.menu(null), 1));
		Display display = activity.getWindowManager().getDefaultDisplay();
		Rect omeste1 = obrazky(activity)[0].getDrawable().getBounds();
		// The image must stay at least 20 pixels below the display size on each axis.
		assertTrue(omeste1.width() <= display.getWidth() - 20);
		assertTrue(omeste1.height() <= display.getHeight() - 20);
		// The first image is expected to keep a 400:300 ratio. If the display reports 300 by 200,
		// the limits are 280 by 180, the scale is min(0.7, 0.6) = 0.6, and the image becomes 240
		// by 180.
		assertEquals(400.0 / 300.0, omeste1.width() / (double) omeste1.height(), 0.01);
	}
}
