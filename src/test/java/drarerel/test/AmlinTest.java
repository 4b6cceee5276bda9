package drarerel.test;

import org.junit.Test;

public class AmlinTest extends AppTest {
	static final String CLASSEMENT = "http://rugby-data.example/Amlin/ClassementAmlin.php";
	static final String CALENDRIER = "http://rugby-data.example/Amlin/CalendrierAmlin.php";

	@Test
	public void classementListsThePoolPickedInTheSpinner() throws Exception {
		serve(CLASSEMENT, HcupTest.classement(20));
		HcupTest.checkPools(startTab(Amlin.class, "Classement"), 4, 17);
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
