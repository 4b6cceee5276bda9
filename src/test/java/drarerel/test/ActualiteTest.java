/*
 * Drives ActualiteActivity under Robolectric with both RSS feeds answered by AppTest's stub
 * server. flux writes a feed of numbered items, ouvrir starts the activity and waits until the
 * list shows the expected number of rows, and choisir taps a row, presses one button of the dialog
 * that opens and returns the Intent started. The tests cover the order and cap of rows, reading
 * and sharing an item, a refresh through button1 that runs off the UI thread, and a feed that is
 * not served.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActualiteTest extends AppTest {
	static final String FLUX1 = "http://www.lerugbynistere.fr/rss.php";
	static final String FLUX2 = "http://www.lequipe.fr/rss/actu_rss_Rugby.xml";

	static String flux(String nom, int items) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>" + nom + "</title>");
		for (int i = 1; i <= items; i++) {
			xml.append("<item><title>" + nom + " " + i + "</title><link>http://" + nom + ".example/" + i
					+ "</link><description>Texte " + i + "</description></item>");
		}
		return xml + "</channel></rss>";
	}

	ActualiteActivity ouvrir(int lignes) throws Exception {
		ActualiteActivity activity = Robolectric.buildActivity(ActualiteActivity.class).setup().get();
		ListView liste = (ListView) activity.findViewById(R.id.list);
		await(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == lignes);
		return activity;
	}

	/** Taps a row, presses a dialog button and returns the Intent it started. */
	static Intent choisir(ActualiteActivity activity, int position, int bouton) {
		ListView liste = (ListView) activity.findViewById(R.id.list);
		liste.performItemClick(null, position, position);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
		// Idles the main looper so work posted by the button click runs before the started Intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsBothFeedsFirstFeedFirstAndActsOnTheItemTapped() throws Exception {
		serve(FLUX1, flux("rugbynistere", 12));
		serve(FLUX2, flux("lequipe", 3));
		// 12 + 3 items give 13 rows: the first feed contributes only its first ten items (rows 0
		// to 9), then the second feed its three (rows 10 to 12).
		ActualiteActivity activity = ouvrir(13);
		List<String> rows = rows((ListView) activity.findViewById(R.id.list));
		assertEquals("rugbynistere 1 Texte 1", rows.get(0));
		assertEquals("rugbynistere 10 Texte 10", rows.get(9));
		assertEquals("lequipe 1 Texte 1", rows.get(10));

		Intent lire = choisir(activity, 10, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, lire.getAction());
		assertEquals("http://lequipe.example/1", lire.getDataString());

		Intent partager = choisir(activity, 1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_CHOOSER, partager.getAction());
		Intent envoi = partager.getParcelableExtra(Intent.EXTRA_INTENT);
		// No separator between title and description: "rugbynistere 2" is followed directly by
		// "Texte 2".
		assertEquals("rugbynistere 2Texte 2", envoi.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void afterPlusATapOpensTheItemShownOnThatRow() throws Exception {
		serve(FLUX1, flux("rugbynistere", 2));
		serve(FLUX2, flux("lequipe", 3));
		ActualiteActivity activity = ouvrir(5);
		// Stored after the first load, so only the refresh started by button1 can see the eight
		// new items.
		serve(FLUX1, flux("nouvelles", 8));
		activity.findViewById(R.id.button1).performClick();
		ListView liste = (ListView) activity.findViewById(R.id.list);
		// The feed is read off the UI thread: the click returns before the list changes.
		assertEquals("rugbynistere 1 Texte 1", rows(liste).get(0));
		await(() -> rows(liste).get(0).startsWith("nouvelles"));
		assertEquals("nouvelles 4 Texte 4", rows(liste).get(3));
		assertEquals("http://nouvelles.example/4", choisir(activity, 3, AlertDialog.BUTTON_POSITIVE).getDataString());
	}

	@Test
	public void aDialogOpenedBeforePlusEndsActsOnTheItemTapped() throws Exception {
		serve(FLUX1, flux("rugbynistere", 2));
		serve(FLUX2, flux("lequipe", 3));
		ActualiteActivity activity = ouvrir(5);
		serve(FLUX1, flux("nouvelles", 2));
		activity.findViewById(R.id.button1).performClick();
		ListView liste = (ListView) activity.findViewById(R.id.list);
		// Row 4 is tapped while the refresh runs; in the old list it is lequipe's third item (2 +
		// 3 rows).
		liste.performItemClick(null, 4, 4);
		await(() -> liste.getAdapter().getCount() == 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list now has only two rows, yet the dialog still acts on the item tapped before the
		// refresh.
		assertEquals("http://lequipe.example/3", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aMissingFeedLeavesTheOtherFeedsItems() throws Exception {
		// FLUX1 is never written, and startServer empties the data folder before each test, so its
		// request finds no file.
		serve(FLUX2, flux("lequipe", 3));
		ActualiteActivity activity = ouvrir(3);
		assertEquals("lequipe 1 Texte 1", rows((ListView) activity.findViewById(R.id.list)).get(0));
	}
}
