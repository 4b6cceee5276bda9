/*
 * Runs the Amlin section's Classement and Calendrier tabs against the stub server, reusing
 * HcupTest's feed builders and checks with Amlin's own URLs and numbers; two tests stop the server
 * first so that the first download fails.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import drarerel.test.bdd.ClassementAmlin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AmlinTest extends AppTest {
	/**
	 * serve maps these URLs to files under rugby-data.example/Amlin in the data folder.
	 */
	static final String CLASSEMENT = "http://rugby-data.example/Amlin/ClassementAmlin.php";
	static final String CALENDRIER = "http://rugby-data.example/Amlin/CalendrierAmlin.php";

	@Test
	public void classementListsThePoolPickedInTheSpinner() throws Exception {
		serve(CLASSEMENT, HcupTest.classement(20));
		HcupTest.checkPools(startTab(Amlin.class, "Classement"), "Le classement est maintenant à jour", 4, 17);
	}

	/** The first download fails with the pools already stored: a picked pool is shown from them. */
	@Test
	public void afterAFailedFirstDownloadThePickedPoolIsShown() throws Exception {
		ClassementAmlin bdd = new ClassementAmlin(RuntimeEnvironment.getApplication());
		bdd.open();
		// Twenty rows are stored before the activity starts so that a stored table exists when the
		// download fails; row i gets 30 - i in its third field, e.g. "29" for Equipe 1 and "10"
		// for Equipe 20.
		for (int i = 1; i <= 20; i++) bdd.InsertEquipe("1", "Equipe " + i, Integer.toString(30 - i), "6", Integer.toString(i));
		bdd.close();
		stopServer();
		HcupTest.checkPools(startTab(Amlin.class, "Classement"),
				"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", 4, 17);
	}

	/** The first download fails: a round picked afterwards is still drawn, here with the toast for missing rows. */
	@Test
	public void afterAFailedFirstDownloadAPickedRoundIsDrawn() throws Exception {
		stopServer();
		AmlinTab tab = startTab(Amlin.class, "Calendrier");
		assertEquals("Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", awaitToast());
		// Cleared so awaitToast waits for the toast caused by the selection, not the one from the
		// failed download.
		ShadowToast.reset();
		((Spinner) tab.findViewById(R.id.Spinner01)).setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		// 38 is the length of the expected sentence, so any text after it is ignored.
		assertEquals("Il y a un problèmes avec cette journée", awaitToast().substring(0, 38));
	}

	@Test
	public void calendrierOpensOnTheRoundOfTheFirstUnplayedMatch() throws Exception {
		serve(CALENDRIER, HcupTest.calendrier(67));
		HcupTest.checkCurrentRound(startTab(Amlin.class, "Calendrier"));
	}

	@Test
	public void pickingTheSemiFinalsListsRows65And66() throws Exception {
		serve(CALENDRIER, HcupTest.calendrier(67));
		HcupTest.checkSemiFinals(startTab(Amlin.class, "Calendrier"), 6, 65);
	}
}
