/*
 * Tests the SixNations tabs: sorted standings, the fifteen fixtures, reloads through a pull and
 * the item1 menu entry, closing through item2, the "valeur" extra given to each tab, and a
 * database upgrade. New data served under the same URL must replace the shown rows. A failing or
 * unreachable server must leave the stored rows in place.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import drarerel.test.bdd.MABaseSixNations;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

public class SixNationsTest extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/SixNations/ClassementSixNations.php";
	static final String CALENDRIER = "http://rugby-data.example/SixNations/CalendrierSixNations.php";

	/** Six teams, served out of rank order; points start at the given value and go down. */
	static String classement(int points) {
		StringBuilder json = new StringBuilder("[");
		// Ranks are served in the order 4, 1, 6, 2, 5, 3. Rank r gets points - r and difference 10
		// - r, so classement(30) gives "1 Equipe 1 29 5 9" for rank 1.
		for (int rang : new int[] { 4, 1, 6, 2, 5, 3 }) {
			json.append(json.length() > 1 ? "," : "").append("{\"Rang\":\"" + rang + "\",\"Equipe\":\"Equipe " + rang
					+ "\",\"Points\":\"" + (points - rang) + "\",\"Joue\":\"5\",\"Diff\":\"" + (10 - rang) + "\"}");
		}
		return json + "]";
	}

	/**
	 * These are the rows classement(30) should show, sorted by rank. Two tests reuse them to check
	 * that a failed reload left the list unchanged.
	 */
	static final String[] CLASSEMENT_30 = { "1 Equipe 1 29 5 9", "2 Equipe 2 28 5 8", "3 Equipe 3 27 5 7",
			"4 Equipe 4 26 5 6", "5 Equipe 5 25 5 5", "6 Equipe 6 24 5 4" };

	@Test
	public void classementListsTheServedTeamsInRankOrder() throws Exception {
		serve(CLASSEMENT, classement(30));
		SixNationsTab tab = startTab(SixNations.class, "Classement");
		assertEquals("Le classement est maintenant à jour", awaitToast());
		assertEquals(Arrays.asList(CLASSEMENT_30), rows((ListView) tab.findViewById(R.id.listEquipes)));
	}

	/** The fifteen matches; the first ones are played, the others unplayed ("-"). */
	static String calendrier(int joues) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= 15; i++) {
			json.append(i > 1 ? "," : "").append("{\"Equipe1\":\"A" + i + "\",\"Equipe2\":\"B" + i
					+ "\",\"Date\":\"J" + i + "\",\"Score\":\"" + (i <= joues ? i + "-0" : "-") + "\",\"Heure\":\"15h\"}");
		}
		return json + "]";
	}

	@Test
	public void calendrierListsAllFifteenMatches() throws Exception {
		serve(CALENDRIER, calendrier(8));
		SixNationsTab tab = startTab(SixNations.class, "Calendrier");
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		java.util.List<String> rows = rows((ListView) tab.findViewById(R.id.listMatches));
		assertEquals(15, rows.size());
		assertEquals("J1 A1 1-0 B1", rows.get(0));
		assertEquals("J15 A15 - B15", rows.get(14));
	}

	@Test
	public void pullAndItem1DownloadAgainAndItem2Closes() throws Exception {
		serve(CLASSEMENT, classement(30));
		SixNationsTab tab = startTab(SixNations.class, "Classement");
		awaitToast();
		ListView list = (ListView) tab.findViewById(R.id.listEquipes);

		serve(CLASSEMENT, classement(40));
		ShadowToast.reset();
		// The second body uses 40 points, so rank 1 now shows 39. Seeing 39 proves the list was
		// redrawn from the new download.
		pull(list);
		assertEquals("Le classement est maintenant à jour", awaitToast());
		assertEquals("1 Equipe 1 39 5 9", rows(list).get(0));

		serve(CALENDRIER, calendrier(8));
		ShadowToast.reset();
		SixNationsTab calendrier = startTab(SixNations.class, "Calendrier");
		awaitToast();
		serve(CALENDRIER, calendrier(15));
		ShadowToast.reset();
		shadowOf(calendrier).clickMenuItem(R.id.item1);
		assertEquals("Le calendrier est maintenant à jour", awaitToast());
		// Row 15 is scored only in calendrier(15), so "15-0" shows that item1 fetched and stored
		// the new body.
		assertEquals("J15 A15 15-0 B15", rows((ListView) calendrier.findViewById(R.id.listMatches)).get(14));

		shadowOf(calendrier).clickMenuItem(R.id.item2);
		// item2 must end the activity. isFinishing is true once finish has been called.
		assertTrue(calendrier.isFinishing());
	}

	@Test
	public void eachTabKeepsItsOwnValeur() {
		TabActivity section = Robolectric.buildActivity(SixNations.class).setup().get();
		for (String tab : new String[] { "Classement", "Calendrier" }) {
			// Each tab of the SixNations host must start its content with a "valeur" extra equal
			// to its own tag.
			ShadowTabSpec spec = Shadow.extract(shadowOf(section.getTabHost()).getSpecByTag(tab));
			assertEquals(tab, spec.getContentAsIntent().getStringExtra("valeur"));
		}
	}

	@Test
	public void aNewerDatabaseVersionRebuildsTheTables() {
		Context context = RuntimeEnvironment.getApplication();
		// The database is first created at version 1 and closed, so opening it again at version 2
		// runs the upgrade path. The test expects exactly one row in table_instance after that.
		new MABaseSixNations(context, "BaseSixNations", null, 1).getWritableDatabase().close();
		SQLiteDatabase db = new MABaseSixNations(context, "BaseSixNations", null, 2).getWritableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "table_instance"));
	}

	@Test
	public void unreachableServerKeepsTheStoredStandings() throws Exception {
		serve(CLASSEMENT, classement(30));
		SixNationsTab tab = startTab(SixNations.class, "Classement");
		awaitToast();
		// With the server stopped the pull gets no reply at all, not an error page. It must still
		// give the connection toast and keep CLASSEMENT_30.
		stopServer();
		ShadowToast.reset();
		pull((ListView) tab.findViewById(R.id.listEquipes));
		assertEquals("Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", awaitToast());
		assertEquals(Arrays.asList(CLASSEMENT_30), rows((ListView) tab.findViewById(R.id.listEquipes)));
	}
}
