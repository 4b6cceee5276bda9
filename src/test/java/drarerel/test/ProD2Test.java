/*
 * Tests the ProD2 tabs with the JSON builders and expected-row helpers of Top14Test, here for 16
 * teams and 243 fixture rows. Standings must come back in rank order. Fixtures must open on the
 * round of the first unplayed row, both after a download and when reopened from storage. A reply
 * that is not JSON must leave both tables as they were.
 */
package drarerel.test;

import static drarerel.test.Top14Test.calendrier;
import static drarerel.test.Top14Test.classement;
import static drarerel.test.Top14Test.classementRows;
import static drarerel.test.Top14Test.matchRows;
import static drarerel.test.Top14Test.select;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProD2Test extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/Pro-D2/Classement-Pro-D2.php";
	static final String CALENDRIER = "http://rugby-data.example/Pro-D2/Calendrier-Pro-D2.php";

	@Test
	public void classementListsTheServedTeamsInRankOrder() throws Exception {
		serve(CLASSEMENT, classement(16));
		ProD2Tab tab = startTab(ProD2.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		assertEquals(classementRows(16), rows((ListView) tab.findViewById(R.id.listEquipes)));
	}

	/** Row 8, the last match of round 1, is the first unplayed one: round 1 is current. */
	@Test
	public void calendrierOpensOnTheCurrentRoundAndListsThePickedOne() throws Exception {
		// Rounds here hold eight rows, so position 0 is rows 1 to 8. With row 8 unplayed, only
		// rows 1 to 7 show scores.
		serve(CALENDRIER, calendrier(243, 8));
		ProD2Tab tab = startTab(ProD2.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		ListView list = (ListView) tab.findViewById(R.id.listMatches);
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(matchRows(1, 8, 8), rows(list));

		// Position 30 comes after 30 rounds of eight, or 240 rows, so it lists rows 241 and 242.
		select(spinner, 30);
		assertEquals(matchRows(241, 242, 8), rows(list));

		// Opened again, the tab downloads nothing and finds the current round in the stored rows.
		ProD2Tab again = startTab(ProD2.class, "Calendrier");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matchRows(1, 8, 8), rows((ListView) again.findViewById(R.id.listMatches)));
	}

	/** Row 241, the first semi-final, is the first unplayed one: the semi-finals are current. */
	@Test
	public void aSemiFinalRowUnplayedOpensTheSemiFinals() throws Exception {
		serve(CALENDRIER, calendrier(243, 241));
		ProD2Tab tab = startTab(ProD2.class, "Calendrier");
		awaitToast();
		// Position 30 is the entry for rows 241 and 242, so an unplayed row 241 makes it current.
		assertEquals(30, ((Spinner) tab.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matchRows(241, 242, 241), rows((ListView) tab.findViewById(R.id.listMatches)));
	}

	/** A page that is not JSON leaves the stored standings and fixtures as they were. */
	@Test
	public void anErrorPageKeepsTheStoredStandingsAndFixtures() throws Exception {
		serve(CLASSEMENT, classement(16));
		ProD2Tab tab = startTab(ProD2.class, "Classement");
		awaitToast();
		serve(CLASSEMENT, "<html>Erreur</html>");
		ShadowToast.reset();
		pull((ListView) tab.findViewById(R.id.listEquipes));
		assertEquals("Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", awaitToast());
		assertEquals(classementRows(16), rows((ListView) tab.findViewById(R.id.listEquipes)));

		serve(CALENDRIER, calendrier(243, 8));
		ShadowToast.reset();
		ProD2Tab calendrier = startTab(ProD2.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		serve(CALENDRIER, "<html>Erreur</html>");
		ShadowToast.reset();
		// The toast after this failed pull is not checked. What matters is that the reopened tab
		// still finds the eight stored rows of round 1.
		pull((ListView) calendrier.findViewById(R.id.listMatches));
		awaitToast();
		ProD2Tab again = startTab(ProD2.class, "Calendrier");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(matchRows(1, 8, 8), rows((ListView) again.findViewById(R.id.listMatches)));
	}
}
