/*
 * Tests the PremierShip standings and fixtures tabs. The fixtures helpers number all 135 matches,
 * so the rows expected for any spinner position follow from its first and last match numbers. The
 * tests check the round chosen on opening, both after a download and from the stored rows when the
 * tab opens again. They also check that a reply that is not JSON, fetched through the item1 menu
 * entry, keeps what was stored.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PremierShipTest extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/PremierShip/classementPremierShip.php";
	static final String CALENDRIER = "http://rugby-data.example/PremierShip/calendrierPremierShip.php";

	/** The 135 matches; rows 1 to 11 are played, so the first unplayed one, row 12, ends the second round. */
	static String calendrier() {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= 135; i++) {
			// Rows below 12 get the score "i-0" and the rest "-". The matches helper must use the
			// same threshold, or the expected rows will not match.
			json.append(i > 1 ? "," : "").append("{\"Equipe1\":\"A" + i + "\",\"Equipe2\":\"B" + i
					+ "\",\"Date\":\"J" + i + "\",\"Score\":\"" + (i < 12 ? i + "-0" : "-") + "\",\"Heure\":\"15h\"}");
		}
		return json + "]";
	}

	/** The rows the list shows for matches first to last. */
	static List<String> matches(int first, int last) {
		List<String> rows = new ArrayList<String>();
		for (int i = first; i <= last; i++) rows.add("J" + i + " A" + i + " " + (i < 12 ? i + "-0" : "-") + " B" + i);
		return rows;
	}

	@Test
	public void classementListsTheServedTeamsInRankOrder() throws Exception {
		StringBuilder json = new StringBuilder("[");
		List<String> expected = new ArrayList<String>();
		for (int k = 0; k < 12; k++) {
			// Since 5 and 12 share no factor, k = 0 to 11 gives each rank from 1 to 12 exactly
			// once: 1, 6, 11, 4, 9, 2, and so on.
			int rang = (k * 5) % 12 + 1; // every rank once, out of order
			json.append(k > 0 ? "," : "").append("{\"Rang\":\"" + rang + "\",\"Equipe\":\"Equipe " + rang
					+ "\",\"Points\":\"" + (60 - rang) + "\",\"Joue\":\"20\",\"Diff\":\"" + (12 - rang) + "\"}");
			// Row k of the sorted list is rank k + 1, so its points are 60 - (k + 1) = 59 - k and
			// its difference is 12 - (k + 1) = 11 - k.
			expected.add((k + 1) + " Equipe " + (k + 1) + " " + (59 - k) + " 20 " + (11 - k));
		}
		serve(CLASSEMENT, json + "]");
		PremierShipTab tab = startTab(PremierShip.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		assertEquals(expected, rows((ListView) tab.findViewById(R.id.listEquipes)));
	}

	/** After the download, and again when reopened from the stored rows, the round of row 12 shows its six matches. */
	@Test
	public void calendrierOpensOnTheRoundOfTheFirstUnplayedMatch() throws Exception {
		serve(CALENDRIER, calendrier());
		PremierShipTab tab = startTab(PremierShip.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		// Position 1 is the second round, rows 7 to 12, so rounds here hold six matches and row 12
		// is the last of that round.
		assertEquals(1, ((Spinner) tab.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matches(7, 12), rows((ListView) tab.findViewById(R.id.listMatches)));

		PremierShipTab again = startTab(PremierShip.class, "Calendrier");
		// The idle runs the reopened tab's loading of its stored rows and the spinner selection it
		// makes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matches(7, 12), rows((ListView) again.findViewById(R.id.listMatches)));
	}

	/** item1 downloads again; a page that is not JSON leaves the stored rows as they were. */
	@Test
	public void anErrorPageKeepsTheStoredStandingsAndFixtures() throws Exception {
		serve(CLASSEMENT, "[{\"Rang\":\"1\",\"Equipe\":\"Equipe 1\",\"Points\":\"50\",\"Joue\":\"20\",\"Diff\":\"9\"}]");
		PremierShipTab classement = startTab(PremierShip.class, "Classement");
		awaitToast();
		serve(CLASSEMENT, "<html>Erreur</html>");
		ShadowToast.reset();
		// The menu entry item1 takes the place of a pull here and fetches the error page. The
		// single stored row must survive.
		shadowOf(classement).clickMenuItem(R.id.item1);
		assertEquals("Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", awaitToast());
		assertEquals("1 Equipe 1 50 20 9", rows((ListView) classement.findViewById(R.id.listEquipes)).get(0));

		serve(CALENDRIER, calendrier());
		ShadowToast.reset();
		PremierShipTab tab = startTab(PremierShip.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		serve(CALENDRIER, "<html>Erreur</html>");
		ShadowToast.reset();
		shadowOf(tab).clickMenuItem(R.id.item1);
		assertEquals("Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", awaitToast());
		// A fresh tab is opened after the failed reload, so the rows it shows come from storage
		// alone, not from views left by the first tab.
		PremierShipTab again = startTab(PremierShip.class, "Calendrier");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(matches(7, 12), rows((ListView) again.findViewById(R.id.listMatches)));
	}

	@Test
	public void spinnerListsThePickedRound() throws Exception {
		serve(CALENDRIER, calendrier());
		PremierShipTab tab = startTab(PremierShip.class, "Calendrier");
		awaitToast();
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		ListView list = (ListView) tab.findViewById(R.id.listMatches);

		// Position 21 shows rows 21 × 6 + 1 = 127 to 132, the last full round of six.
		spinner.setSelection(21);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(matches(127, 132), rows(list));

		spinner.setSelection(22);
		shadowOf(Looper.getMainLooper()).idle();
		// The last two positions are shorter. Position 22 holds rows 133 and 134 and position 23
		// holds only row 135, which uses up all 135 served rows.
		assertEquals(matches(133, 134), rows(list));

		spinner.setSelection(23);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(matches(135, 135), rows(list));
	}
}
