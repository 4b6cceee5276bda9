/*
 * Tests the Hcup standings and fixtures tabs, where a spinner picks a pool or a round. The
 * builders number every team and match, so pool(t) can rebuild the expected four rows for any pool
 * from its first team number alone. The check helpers share one order of steps: wait for the
 * download toast, select a spinner position, then idle the main looper so the selection is handled
 * before the list rows are read.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;

public class HcupTest extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/Hcup/classementHcup.php";
	static final String CALENDRIER = "http://rugby-data.example/Hcup/calendrierHcup.php";

	/** Teams 1 to n, four a pool in array order; team i has 30-i points and difference i. */
	static String classement(int n) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= n; i++) {
			// The rank cycles 1 to 4 through (i - 1) % 4 + 1. Team 5 is rank 1 again and opens the
			// second pool, and 24 teams make six pools.
			json.append(i > 1 ? "," : "").append("{\"Rang\":\"" + ((i - 1) % 4 + 1) + "\",\"Equipe\":\"Equipe " + i
					+ "\",\"Points\":\"" + (30 - i) + "\",\"Joue\":\"6\",\"Diff\":\"" + i + "\"}");
		}
		return json + "]";
	}

	/** Matches 1 to n; the first six are played, so the first unplayed one is match 7, in pool 1. */
	static String calendrier(int n) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= n; i++) {
			json.append(i > 1 ? "," : "").append("{\"Equipe1\":\"A" + i + "\",\"Equipe2\":\"B" + i
					+ "\",\"Date\":\"J" + i + "\",\"Score\":\"" + (i < 7 ? i + "-0" : "-") + "\",\"Heure\":\"15h\"}");
		}
		return json + "]";
	}

	/** The rows of the pool whose first team is team t: ranks 1 to 4 in array order. */
	static java.util.List<String> pool(int t) {
		java.util.List<String> rows = new java.util.ArrayList<String>();
		// Rank i - t + 1 and points 30 - i follow the classement builder. For t = 21 the rows run
		// from "1 Equipe 21 9 6 21" to "4 Equipe 24 6 6 24".
		for (int i = t; i < t + 4; i++) rows.add((i - t + 1) + " Equipe " + i + " " + (30 - i) + " 6 " + i);
		return rows;
	}

	/** After the toast given, shows pool 1, then picks the last pool (position given, first team number given). */
	static void checkPools(Activity tab, String toast, int lastPool, int firstTeam) throws Exception {
		assertEquals(toast, awaitToast());
		ListView list = (ListView) tab.findViewById(R.id.listEquipes);
		assertEquals(pool(1), rows(list));
		((Spinner) tab.findViewById(R.id.Spinner01)).setSelection(lastPool);
		// The spinner's selection is acted on only when the main looper runs, so the rows read
		// before this idle would still be those of pool 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pool(firstTeam), rows(list));
	}

	/** Opens the fixtures on the round of match 7 (pool 1) and checks its twelve matches. */
	static void checkCurrentRound(Activity tab) throws Exception {
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		// Match 7 is the first unplayed one, and it lies in "Poule 1", whose twelve rows are
		// matches 1 to 12. Row 0 is played ("1-0"), while rows 6 and 11 are unplayed ("-").
		assertEquals("Poule 1", ((Spinner) tab.findViewById(R.id.Spinner01)).getSelectedItem());
		java.util.List<String> rows = rows((ListView) tab.findViewById(R.id.listMatches));
		assertEquals(12, rows.size());
		assertEquals("J1 A1 1-0 B1", rows.get(0));
		assertEquals("J7 A7 - B7", rows.get(6));
		assertEquals("J12 A12 - B12", rows.get(11));
	}

	/** Picks the semi-finals entry of the spinner and checks that it lists the two matches from row first. */
	static void checkSemiFinals(Activity tab, int position, int first) throws Exception {
		// The toast text is not checked here. The wait only makes sure the download has finished
		// before the spinner is moved.
		awaitToast();
		((Spinner) tab.findViewById(R.id.Spinner01)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("J" + first + " A" + first + " - B" + first, "J" + (first + 1) + " A" + (first + 1)
				+ " - B" + (first + 1)), rows((ListView) tab.findViewById(R.id.listMatches)));
	}

	@Test
	public void classementListsThePoolPickedInTheSpinner() throws Exception {
		serve(CLASSEMENT, classement(24));
		// With 24 teams, position 5 is the sixth and last pool, which starts at team 5 × 4 + 1 =
		// 21.
		checkPools(startTab(Hcup.class, "Classement"), "Le classement est maintenant à jour", 5, 21);
	}

	@Test
	public void calendrierOpensOnTheRoundOfTheFirstUnplayedMatch() throws Exception {
		serve(CALENDRIER, calendrier(79));
		checkCurrentRound(startTab(Hcup.class, "Calendrier"));
	}

	@Test
	public void pickingTheSemiFinalsListsRows77And78() throws Exception {
		serve(CALENDRIER, calendrier(79));
		// In calendrier(79) rows 77 and 78 are unplayed, so both expected rows end in "-" before
		// the team B name.
		checkSemiFinals(startTab(Hcup.class, "Calendrier"), 7, 77);
	}
}
