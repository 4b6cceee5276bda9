/*
 * Clicks each of ten home-screen buttons in turn, checking that it starts its own section activity
 * and that its background tint clears within 200 ms.
 */
package drarerel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UITestTest extends AppTest {

	@Test
	public void eachButtonOpensItsSectionAndIsTintedFor200Ms() {
		Activity home = Robolectric.buildActivity(UITest.class).setup().get();
		// Parallel to sections by index: the button at index i must start the activity class at
		// index i, so both arrays must keep the same order and length.
		int[] boutons = { R.id.imageButton1, R.id.imageButton2, R.id.ImageButton01, R.id.ImageButton05,
				R.id.ImageButton02, R.id.ImageButton06, R.id.ImageButton03, R.id.ImageButton04,
				R.id.ImageButton07, R.id.ImageButton08 };
		Class<?>[] sections = { MonActivite.class, ProD2.class, SixNations.class, FourNations.class,
				PremierShip.class, Super15.class, Hcup.class, Amlin.class, ActualiteActivity.class,
				DirectActivity.class };
		for (int i = 0; i < boutons.length; i++) {
			View bouton = home.findViewById(boutons[i]);
			bouton.performClick();
			// Robolectric's getNextStartedActivity removes the intent it returns, so each pass
			// sees only the start caused by its own click.
			assertEquals(sections[i], classOf(shadowOf(home).getNextStartedActivity()));
			assertNotNull(bouton.getBackground().getColorFilter());
			// Moves the main looper's clock on by 200 ms and runs what falls due, so a tint still
			// set after that fails the next check.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertNull(bouton.getBackground().getColorFilter());
		}
	}
}
