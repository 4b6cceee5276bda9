/*
 * Drives the live-score screens under Robolectric: the list of live matches, and the match screen,
 * which shows commentary and a score line, reloads itself after each sixty seconds of main-looper
 * time and, once followed through its button, posts a notification when the score changes. Each
 * reload sets a new adapter on the list, so the helpers detect a finished reload by watching for a
 * different adapter object. The helpers build the served commentary JSON, open the match screen,
 * run one minute and count posted notifications.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class DirectTest extends AppTest {
	static final String MATCH = "http://live-scores.example/Direct/match.php?idMatch=7";

	/**
	 * Builds an array of entrees comments timed 80', 79' and so on. Only entries 0 and 1 carry a
	 * score. For example, commentaires("10", "6", 3) gives the scores "10", "6" and "", and the
	 * screen then shows "Toulon 10 - 6 Clermont" from the first two.
	 */
	static String commentaires(String score1, String score2, int entrees) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < entrees; i++) {
			json.append(i > 0 ? "," : "").append("{\"Commentaire\":\"Action " + i + "\",\"Temps\":\"" + (80 - i)
					+ "'\",\"Score\":\"" + (i == 0 ? score1 : i == 1 ? score2 : "") + "\"}");
		}
		return json + "]";
	}

	/**
	 * The id extra 7 must match idMatch=7 in MATCH, or no served body applies. The method returns
	 * only after the first download has set an adapter with the expected row count, so a test
	 * always starts from loaded data.
	 */
	static ActivityController<DirectMatchActivity> ouvrir(int entrees) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectMatchActivity.class)
				.putExtra("id", "7").putExtra("equipe1", "Toulon").putExtra("equipe2", "Clermont");
		ActivityController<DirectMatchActivity> controller = Robolectric.buildActivity(DirectMatchActivity.class, intent).setup();
		ListView liste = (ListView) controller.get().findViewById(R.id.listMatch);
		await(() -> liste.getAdapter() != null);
		assertEquals(entrees, liste.getAdapter().getCount());
		return controller;
	}

	static String score(DirectMatchActivity activity) {
		return ((TextView) activity.findViewById(R.id.score)).getText().toString();
	}

	/** Lets a minute pass and waits for the reload it starts. */
	static void uneMinute(DirectMatchActivity activity) throws Exception {
		ListView liste = (ListView) activity.findViewById(R.id.listMatch);
		Object ancien = liste.getAdapter();
		// idleFor runs the delayed main-looper tasks due within sixty seconds, which fires the
		// per-minute reload. The await then covers the time the reload takes to set its new
		// adapter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		await(() -> liste.getAdapter() != ancien);
	}

	static int notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Counts every notification posted so far in the test application, so a test's assertions
		// cover everything since it began.
		return shadowOf(manager).getAllNotifications().size();
	}

	@Test
	public void theLiveListOpensTheMatchTapped() throws Exception {
		serve("http://live-scores.example/Direct/matchs.php", "[{\"Equipe1\":\"Toulon\",\"Equipe2\":\"Clermont\",\"Score\":\"10-3\",\"Heure\":\"21h\",\"Date\":\"Samedi\",\"Id\":\"7\"},"
				+ "{\"Equipe1\":\"Castres\",\"Equipe2\":\"Brive\",\"Score\":\"0-0\",\"Heure\":\"15h\",\"Date\":\"Samedi\",\"Id\":\"9\"}]");
		DirectActivity activity = Robolectric.buildActivity(DirectActivity.class).setup().get();
		ListView liste = activity.matchesListView;
		await(() -> liste.getAdapter() != null);
		assertEquals(Arrays.asList("Toulon 10-3 Clermont", "Castres 0-0 Brive"), rows(liste));
		// Position 1 is the second served match, so the intent must carry id 9 and the Castres and
		// Brive names, not those of the first row.
		liste.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DirectMatchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList("9", "Castres", "Brive"), Arrays.asList(intent.getStringExtra("id"),
				intent.getStringExtra("equipe1"), intent.getStringExtra("equipe2")));
	}

	@Test
	public void aFollowedMatchNotifiesOnceForARealScoreChange() throws Exception {
		serve(MATCH, commentaires("10", "3", 2));
		DirectMatchActivity activity = ouvrir(2).get();
		// Following the match here, before any reload, is what allows notifications. The first
		// reload still serves 10-3, so nothing may be posted.
		activity.findViewById(R.id.button).performClick();
		uneMinute(activity);
		assertEquals(0, notifications());

		// The third entry has an empty score, and the first two give 10 and 6. That is a change
		// from 10-3, so exactly one notification is expected.
		serve(MATCH, commentaires("10", "6", 3));
		uneMinute(activity);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, notifications());
		assertEquals("Le score du match Toulon contre Clermont vient de changer. Il est maintenant de Toulon 10 - 6 Clermont",
				shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void backOrDestroyStopsTheReloadsOfAnUnfollowedMatch() throws Exception {
		serve(MATCH, commentaires("10", "3", 2));
		DirectMatchActivity activity = ouvrir(2).get();
		// One screen is left with back and a second is driven through pause, stop and destroy.
		// Each list's adapter is then captured, so any later reload would show as a different
		// object.
		activity.onBackPressed();
		ListView liste = (ListView) activity.findViewById(R.id.listMatch);
		Object adapter = liste.getAdapter();
		ListView detruite = (ListView) ouvrir(2).pause().stop().destroy().get().findViewById(R.id.listMatch);
		Object adapterDetruite = detruite.getAdapter();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		// A real half-second pause gives a download started by a stray timer time to finish, and
		// the idle after it runs any callback that download posted. Without both, a late reload
		// could go unseen and the test would pass wrongly.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(adapter, liste.getAdapter());
		assertEquals(adapterDetruite, detruite.getAdapter());
	}

	@Test
	public void theMatchShowsTheServedCommentaryAndReloadsItEachMinute() throws Exception {
		serve(MATCH, commentaires("10", "3", 2));
		DirectMatchActivity activity = ouvrir(2).get();
		assertEquals("Toulon 10 - 3 Clermont", score(activity));
		ListView liste = (ListView) activity.findViewById(R.id.listMatch);
		assertEquals(Arrays.asList("80' Action 0", "79' Action 1"), rows(liste));

		// This reload changes the score from 10-3 to 13-3 on a match never followed, so the zero
		// notification count shows that only following leads to notifications.
		serve(MATCH, commentaires("13", "3", 3));
		uneMinute(activity);
		assertEquals(3, liste.getAdapter().getCount());
		assertEquals("Toulon 13 - 3 Clermont", score(activity));
		assertEquals(0, notifications());

		serve(MATCH, commentaires("13", "10", 4));
		Object ancien = liste.getAdapter();
		// pull starts a reload without waiting for the timer. The await on a different adapter
		// confirms the reload finished before the row count and score are read.
		pull(liste);
		await(() -> liste.getAdapter() != ancien);
		assertEquals(4, liste.getAdapter().getCount());
		assertEquals("Toulon 13 - 10 Clermont", score(activity));
	}
}
