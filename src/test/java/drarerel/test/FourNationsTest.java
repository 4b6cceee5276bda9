/*
 * Checks the FourNations standings and fixtures tabs against JSON served for their two URLs,
 * reading the list rows and the toast each download ends with. Standings are served out of rank
 * order and must come back sorted. A reply that is not JSON must give the connection toast and
 * leave the stored rows in place.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FourNationsTest extends AppTest {
	static final String CLASSEMENT = "http://rugby-scores.example/FourNations/ClassementFourNations.php";
	static final String CALENDRIER = "http://rugby-scores.example/FourNations/CalendrierFourNations.php";

	@Test
	public void classementListsTheServedTeamsInRankOrder() throws Exception {
		StringBuilder json = new StringBuilder("[");
		// Ranks are served in the order 3, 1, 4, 2. Rank r gets 20 - r points and difference 5 -
		// r, so rank 1 shows as "1 Equipe 1 19 6 4".
		for (int rang : new int[] { 3, 1, 4, 2 }) {
			json.append(json.length() > 1 ? "," : "").append("{\"Rang\":\"" + rang + "\",\"Equipe\":\"Equipe " + rang
					+ "\",\"Points\":\"" + (20 - rang) + "\",\"Joue\":\"6\",\"Diff\":\"" + (5 - rang) + "\"}");
		}
		serve(CLASSEMENT, json + "]");
		FourNationsTab tab = startTab(FourNations.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		List<String> classement = Arrays.asList("1 Equipe 1 19 6 4", "2 Equipe 2 18 6 3", "3 Equipe 3 17 6 2", "4 Equipe 4 16 6 1");
		assertEquals(classement, rows((ListView) tab.findViewById(R.id.listEquipes)));

		// A page that is not JSON leaves the stored standings as they were.
		serve(CLASSEMENT, "<html>Erreur</html>");
		// Clears the toasts shown so far, so the earlier success toast cannot be the one the next
		// awaitToast matches.
		ShadowToast.reset();
		pull((ListView) tab.findViewById(R.id.listEquipes));
		assertEquals("Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", awaitToast());
		assertEquals(classement, rows((ListView) tab.findViewById(R.id.listEquipes)));
	}

	/** The round spinner is hidden: the list holds the whole tournament, played or not. */
	@Test
	public void calendrierListsAllTwelveMatches() throws Exception {
		StringBuilder json = new StringBuilder("[");
		List<String> expected = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			// Matches 1 to 6 are scored "i-0" and the rest "-". Both kinds appear in the expected
			// rows, since the list shows all twelve whether played or not.
			String score = i < 7 ? i + "-0" : "-";
			json.append(i > 1 ? "," : "").append("{\"Equipe1\":\"A" + i + "\",\"Equipe2\":\"B" + i
					+ "\",\"Date\":\"J" + i + "\",\"Score\":\"" + score + "\",\"Heure\":\"15h\"}");
			expected.add("J" + i + " A" + i + " " + score + " B" + i);
		}
		serve(CALENDRIER, json + "]");
		FourNationsTab tab = startTab(FourNations.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		assertEquals(View.GONE, tab.findViewById(R.id.Spinner01).getVisibility());
		assertEquals(expected, rows((ListView) tab.findViewById(R.id.listMatches)));
	}
}
