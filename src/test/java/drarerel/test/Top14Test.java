/*
 * Tests the Top14 tabs, which MonActivite opens, and holds the builders ProD2Test reuses.
 * classement and classementRows are a served body and its expected sorted rows. calendrier and
 * matchRows do the same for fixtures, with firstUnplayed marking the row where scores stop. select
 * moves the spinner and idles the looper so the list is redrawn before any check. The tests cover
 * the current round after a download and after reopening, the semi-finals, a failed first
 * download, and rounds with missing rows.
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

public class Top14Test extends AppTest {
	static final String CLASSEMENT = "http://top14-data.example";
	static final String CALENDRIER = "http://top14-data.example/calendrier.php";

	/** n teams served out of rank order: rank r has 100 - r points, 20 played, diff r. */
	static String classement(int n) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			// For 14 and 16 teams the step of 5 shares no factor with n, so each rank appears
			// once. With n a multiple of 5, ranks would repeat.
			int r = i * 5 % n + 1;
			json.append(i > 0 ? "," : "").append("{\"Rang\":\"" + r + "\",\"Equipe\":\"Equipe " + r + "\",\"Points\":\""
					+ (100 - r) + "\",\"Joue\":\"20\",\"Diff\":\"" + r + "\"}");
		}
		return json + "]";
	}

	/** The standings rows classement(n) should show, in rank order. */
	static List<String> classementRows(int n) {
		List<String> rows = new ArrayList<String>();
		for (int r = 1; r <= n; r++) rows.add(r + " Equipe " + r + " " + (100 - r) + " 20 " + r);
		return rows;
	}

	/** Rows 1 to n; rows from firstUnplayed on are unplayed ("-"), the others scored "i-0". */
	static String calendrier(int n, int firstUnplayed) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= n; i++) {
			// Rows before firstUnplayed are scored "i-0" and the rest "-", in the same way as in
			// matchRows.
			json.append(i > 1 ? "," : "").append("{\"Equipe1\":\"A" + i + "\",\"Equipe2\":\"B" + i + "\",\"Date\":\"J" + i
					+ "\",\"Score\":\"" + (i < firstUnplayed ? i + "-0" : "-") + "\",\"Heure\":\"15h\"}");
		}
		return json + "]";
	}

	/** The list rows of fixture rows from to to, as calendrier(n, firstUnplayed) serves them. */
	static List<String> matchRows(int from, int to, int firstUnplayed) {
		List<String> rows = new ArrayList<String>();
		for (int i = from; i <= to; i++) rows.add("J" + i + " A" + i + " " + (i < firstUnplayed ? i + "-0" : "-") + " B" + i);
		return rows;
	}

	static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The spinner's selection is handled only when the main looper runs, so reading the list
		// before this idle would show the previous round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void classementListsTheServedTeamsInRankOrder() throws Exception {
		serve(CLASSEMENT, classement(14));
		ActiviteTab tab = startTab(MonActivite.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		assertEquals(classementRows(14), rows((ListView) tab.findViewById(R.id.listEquipes)));
	}

	/** Row 7, the last match of round 1, is the first unplayed one: round 1 is current. */
	@Test
	public void calendrierOpensOnTheCurrentRoundAndListsThePickedOne() throws Exception {
		// Rounds here hold seven rows. With row 7 unplayed, round 1 (rows 1 to 7) is current and
		// shows six scores.
		serve(CALENDRIER, calendrier(187, 7));
		ActiviteTab tab = startTab(MonActivite.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		ListView list = (ListView) tab.findViewById(R.id.listMatches);
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(matchRows(1, 7, 7), rows(list));

		// Position 26 follows 26 rounds of seven, or 182 rows, so it lists rows 183 and 184.
		select(spinner, 26);
		assertEquals(matchRows(183, 184, 7), rows(list));

		// Opened again, the tab downloads nothing and finds the current round in the stored rows.
		ActiviteTab again = startTab(MonActivite.class, "Calendrier");
		// The idle lets the reopened tab load its stored rows and select the current round before
		// the spinner is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matchRows(1, 7, 7), rows((ListView) again.findViewById(R.id.listMatches)));
	}

	/** Row 185, the first semi-final, is the first unplayed one: the semi-finals are current. */
	@Test
	public void aSemiFinalRowUnplayedOpensTheSemiFinals() throws Exception {
		serve(CALENDRIER, calendrier(187, 185));
		ActiviteTab tab = startTab(MonActivite.class, "Calendrier");
		awaitToast();
		// Position 27 lists rows 185 and 186. The reopened tab must choose the same position from
		// the stored rows.
		assertEquals(27, ((Spinner) tab.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(matchRows(185, 186, 185), rows((ListView) tab.findViewById(R.id.listMatches)));

		ActiviteTab again = startTab(MonActivite.class, "Calendrier");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(27, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
	}

	/** The first download fails: a round picked afterwards is still drawn, here with the toast for missing rows. */
	@Test
	public void afterAFailedFirstDownloadAPickedRoundIsDrawn() throws Exception {
		// The server is stopped before the first open, so no rows are ever stored for this tab.
		stopServer();
		ActiviteTab tab = startTab(MonActivite.class, "Calendrier");
		assertEquals("Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", awaitToast());
		ShadowToast.reset();
		select((Spinner) tab.findViewById(R.id.Spinner01), 2);
		// Only the first 38 characters are compared, which is exactly the length of the expected
		// sentence, so any text the toast adds after it is ignored.
		assertEquals("Il y a un problèmes avec cette journée", awaitToast().substring(0, 38));
	}

	/** Rows 1 to 20 only: round 3 lacks its last row, and the play-off rows are all missing. */
	@Test
	public void roundWithMissingRowsGivesTheToastAndAnEmptyList() throws Exception {
		// With only 20 rows, position 2 (rows 15 to 21) lacks row 21, and positions 26 to 28 need
		// rows beyond 182.
		serve(CALENDRIER, calendrier(20, 7));
		ActiviteTab tab = startTab(MonActivite.class, "Calendrier");
		awaitToast();
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		ListView list = (ListView) tab.findViewById(R.id.listMatches);
		for (int round : new int[] { 2, 26, 27, 28 }) {
			ShadowToast.reset();
			select(spinner, round);
			assertEquals("Il y a un problèmes avec cette journée", awaitToast().substring(0, 38));
			// A round with missing rows must show an empty list, not the rows that exist.
			assertEquals(0, rows(list).size());
		}
	}
}
