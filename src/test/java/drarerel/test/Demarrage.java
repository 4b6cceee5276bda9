/*
 * Resolves the manifest's launcher through the package manager, builds that activity with
 * Robolectric's full setup, then walks its decor view with decrire, printing one indented line per
 * view with its class, resource name and text. It finally draws the same view tree into a bitmap
 * the size of the decor view; the NATIVE graphics mode is what makes that drawing produce real
 * pixels.
 */
package drarerel.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.DataServer;

/**
 * Starts the app here: the replacement server on the data folder named by -Ddonnees, then the
 * launcher activity that the manifest names, under Robolectric. Prints the home screen's views
 * and saves a picture of it as target/accueil.png. Run it with mvn test -Dtest=Demarrage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage {

	@Test
	public void demarrer() throws Exception {
		// Without -Ddonnees the folder is donnees in the working directory; the server is left
		// running.
		DataServer.start(new File(System.getProperty("donnees", "donnees")));
		// Null when the manifest declares no launcher activity, and the next line then fails.
		Intent lanceur = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("drarerel.test");
		Activity accueil = Robolectric.buildActivity(Class.forName(lanceur.getComponent().getClassName()).asSubclass(Activity.class), lanceur)
				.setup().get();
		View ecran = accueil.getWindow().getDecorView();
		decrire(ecran, "");
		Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
		ecran.draw(new Canvas(image));
		try (FileOutputStream out = new FileOutputStream("target/accueil.png")) {
			// PNG is lossless, so the quality argument has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Image de l'écran : target/accueil.png");
	}

	static void decrire(View vue, String retrait) {
		// Only positive ids are looked up as resource names; views without an id print an empty
		// name.
		String id = vue.getId() > 0 ? vue.getResources().getResourceEntryName(vue.getId()) : "";
		// A content description, when set, wins over a TextView's text.
		String mot = vue.getContentDescription() != null ? vue.getContentDescription().toString()
				: vue instanceof android.widget.TextView ? ((android.widget.TextView) vue).getText().toString() : "";
		System.out.println(retrait + vue.getClass().getSimpleName() + " " + id + " " + mot);
		if (vue instanceof ViewGroup) {
			// Each level of nesting adds two spaces of indent.
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) decrire(((ViewGroup) vue).getChildAt(i), retrait + "  ");
		}
	}
}
