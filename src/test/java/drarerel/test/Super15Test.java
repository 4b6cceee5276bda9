/*
 * Tests the Super15 tabs, which use fixed text views instead of lists. The standings use one view
 * per team and field, and the fixtures use eight row slots. text() resolves view ids from names
 * built at run time. shown() turns the filled slots into strings comparable with served(), which
 * mirrors the rows the calendrier builder serves. The spinner walk checks that every round's slice
 * of rows lines up with its position, through the play-offs.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Super15Test extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/Super15/classementSuper15.php";
	static final String CALENDRIER = "http://rugby-data.example/Super15/calendrierSuper15.php";
	/** Matches of the 20 regular rounds; the play-offs follow on rows 121-122, 123-124 and 125. */
	static final int[] ROUNDS = { 2, 7, 6, 7, 6, 7, 7, 6, 7, 6, 7, 7, 6, 7, 7, 6, 2, 5, 5, 7 };

	static String text(Activity tab, String id) {
		// Looks up the id by its resource name in the drarerel.test package, so loops can build
		// names such as "Nom" + r or "Score_" + i.
		return ((TextView) tab.findViewById(tab.getResources().getIdentifier(id, "id", "drarerel.test"))).getText()
				.toString();
	}

	@Test
	public void classementShowsTheServedTeamsInRankOrder() throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < 15; i++) {
			// Since 7 and 15 share no factor, i = 0 to 14 gives each rank from 1 to 15 exactly
			// once, served out of order.
			int rang = (i * 7) % 15 + 1;
			json.append(i > 0 ? "," : "").append("{\"Rang\":\"" + rang + "\",\"Equipe\":\"Equipe " + rang
					+ "\",\"Points\":\"" + (60 - rang) + "\",\"Joue\":\"16\",\"Diff\":\"" + (20 - rang) + "\"}");
		}
		serve(CLASSEMENT, json + "]");
		Super15Tab tab = startTab(Super15.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		for (int r = 1; r <= 15; r++) {
			assertEquals("Equipe " + r + " " + (60 - r) + " 16 " + (20 - r), text(tab, "Nom" + r) + " "
					+ text(tab, "Point" + r) + " " + text(tab, "j" + r) + " " + text(tab, "diff" + r));
		}
	}

	/** The matches shown: date, teams, score and time of each filled row. */
	static List<String> shown(Activity tab) {
		List<String> rows = new ArrayList<String>();
		// A slot whose Equipe1 text is empty counts as unused. A round can use up to eight slots,
		// and the largest round in ROUNDS has seven.
		for (int i = 0; i < 8; i++) {
			if (!text(tab, "Equipe1_" + i).isEmpty()) rows.add(text(tab, "Date_" + i) + " " + text(tab, "Equipe1_" + i)
					+ " " + text(tab, "Score_" + i) + " " + text(tab, "Equipe2_" + i) + " " + text(tab, "Heure_" + i));
		}
		return rows;
	}

	static List<String> served(int first, int count) {
		List<String> rows = new ArrayList<String>();
		for (int n = first; n < first + count; n++) {
			// The date alternates with the parity of n: row 1 shows "11/03 A1 1-0 B1 15h". Rows
			// above 40 are unplayed and show "-".
			rows.add(String.format("%02d/03 A%d %s B%d 15h", 10 + n % 2, n, n <= 40 ? n + "-0" : "-", n));
		}
		return rows;
	}

	/** Rows 1 to n, as served(1, n) shows them. */
	static String calendrier(int rows) {
		StringBuilder json = new StringBuilder("[");
		for (int n = 1; n <= rows; n++) {
			json.append(n > 1 ? "," : "").append("{\"Equipe1\":\"A" + n + "\",\"Equipe2\":\"B" + n + "\",\"Date\":\""
					+ String.format("%02d/03", 10 + n % 2) + "\",\"Score\":\"" + (n <= 40 ? n + "-0" : "-")
					+ "\",\"Heure\":\"15h\"}");
		}
		return json + "]";
	}

	@Test
	public void calendrierShowsEachRoundPickedInTheSpinner() throws Exception {
		serve(CALENDRIER, calendrier(125));
		Super15Tab tab = startTab(Super15.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		// The Super 15 code seeks no current round: it opens on the first one whatever the scores.
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(served(1, 2), shown(tab));

		int first = 1;
		for (int p = 0; p < 23; p++) {
			// Positions 0 to 19 take their sizes from ROUNDS, which add up to 120. Positions 20
			// and 21 take two rows each and position 22 takes one, so the walk ends with first =
			// 126, one past row 125.
			int count = p < 20 ? ROUNDS[p] : p == 22 ? 1 : 2;
			spinner.setSelection(p);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(spinner.getSelectedItem().toString(), served(first, count), shown(tab));
			// The title must end with the label of the selected spinner entry, preceded by a
			// space.
			assertTrue(text(tab, "TitreCalendrier").endsWith(" " + spinner.getSelectedItem()));
			first += count;
		}
		assertEquals(126, first);
	}

	/** Only the 120 regular-season rows: the play-off rounds show nothing, and an error page keeps the rows. */
	@Test
	public void missingPlayOffRowsShowNothingAndAnErrorPageKeepsTheStoredRows() throws Exception {
		serve(CALENDRIER, calendrier(120));
		Super15Tab tab = startTab(Super15.class, "Calendrier");
		awaitToast();
		Spinner spinner = (Spinner) tab.findViewById(R.id.Spinner01);
		// Positions 20 to 22 need rows 121 to 125, none of which were served, so every slot stays
		// empty.
		for (int p = 20; p < 23; p++) {
			spinner.setSelection(p);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, shown(tab).size());
		}

		serve(CALENDRIER, "<html>Erreur</html>");
		ShadowToast.reset();
		shadowOf(tab).clickMenuItem(R.id.item1);
		assertEquals("Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", awaitToast());
		// A new tab opened after the failed reload shows round 1 from the stored 120 rows.
		assertEquals(served(1, 2), shown(startTab(Super15.class, "Calendrier")));
	}
}
