/*
 * Gives every test class one shared stub server, a data folder emptied before each test, and
 * helpers to fill it, wait on background work, open a section tab and read list rows as text.
 * Tests store answers with serve before starting an activity, then use await or awaitToast, which
 * idle the main looper while worker threads finish. stopServer makes requests fail until
 * startServer creates a new server on a fresh folder before the next test.
 */
package drarerel.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

import server.DataServer;

/**
 * Runs the app against the replacement server of stubs/, started once on a data folder that each
 * test fills with the answers it needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static File data;
	/**
	 * Static so later tests reuse the same server and folder; null between stopServer and the next
	 * startServer.
	 */
	static HttpServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			data = Files.createTempDirectory("donnees").toFile();
			server = DataServer.start(data);
		}
		// Longest paths are deleted first so a folder's contents go before the folder itself, e.g.
		// a/b/c.php before a/b; the data folder itself is kept.
		Files.walk(data.toPath()).map(java.nio.file.Path::toFile).sorted((a, b) -> b.getPath().length() - a.getPath().length())
				.filter(f -> !f.equals(data)).forEach(File::delete);
	}

	/** Stops the server until the next test, so that the app's requests are refused. */
	static void stopServer() {
		server.stop(0);
		server = null;
	}

	/** Pulls a pull-to-refresh list down from its top. */
	static void pull(ListView list) {
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A drag from y 10 to y 400, 390 pixels down from near the list's top, with events 100 ms
		// apart.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Waits for a toast (the first since the test began or since ShadowToast.reset()) and returns its text. */
	static String awaitToast() throws InterruptedException {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Stores the answer to a URL, written in the charset the app reads it with. */
	static void serve(String url, String body) throws Exception {
		String path = url.replaceFirst("^http://", "");
		if (!path.contains("/")) path += "/index";
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(Charset.forName("ISO-8859-1")));
	}

	/** Lets worker threads and the main looper run until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of a 10 ms sleep and one idle of the main looper, roughly ten
		// seconds, before the final check fails with "timed out".
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Starts a section's tab activity as the TabHost does: its Intent with the tab's own name, a
	 * string of its own as an Intent that has crossed to the system brings it.
	 */
	static <T extends Activity> T startTab(Class<? extends Activity> host, String tab) {
		TabActivity section = (TabActivity) Robolectric.buildActivity(host).setup().get();
		ShadowTabSpec spec = Shadow.extract(shadowOf(section.getTabHost()).getSpecByTag(tab));
		// A copy, so the extra added next leaves the spec's own Intent unchanged.
		Intent intent = new Intent(spec.getContentAsIntent());
		intent.putExtra("valeur", new String(tab));
		@SuppressWarnings("unchecked")
		Class<T> tabClass = (Class<T>) classOf(intent);
		return Robolectric.buildActivity(tabClass, intent).setup().get();
	}

	static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of a list's rows, each row's TextViews joined with spaces. */
	static java.util.List<String> rows(ListView list) {
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// texts ends each TextView with a space, so a row showing "lequipe 1" and "Texte 1"
			// becomes "lequipe 1 Texte 1" once trimmed.
			rows.add(texts(row).trim());
		}
		return rows;
	}

	static String texts(android.view.View view) {
		// Views that are neither TextViews nor groups add nothing.
		if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
		StringBuilder sb = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
		}
		return sb.toString();
	}
}
