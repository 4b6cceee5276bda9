/*
 * Normalises a team name with getLogoName, then getRessource looks up the drawable of that name in
 * package drarerel.test.
 */
package drarerel.test.util;

import android.content.Context;

import java.util.Locale;

public class AssetManager {

	// Turns a team name into the name of its drawable resource
	public static String getLogoName(String logo) {
		logo = logo.replaceAll(" ", "");
		logo = logo.replaceAll("ç", "c");
		logo = logo.replaceAll("é", "e");
		logo = logo.replaceAll("è", "e");
		logo = logo.replaceAll("È", "e");
		logo = logo.replaceAll("Ë", "e");		
		logo = logo.replaceAll("-", "");
		// Drops every "92", so "Racing 92" ends as "racing".
		logo = logo.replaceAll("92", "");
		logo = logo.replaceAll("À", "a");
		logo = logo.replaceAll("Á", "a");
		logo = logo.toLowerCase(Locale.ROOT);
		return logo;
	}

	public static int getRessource(Context context, String logo) {
		
		logo = AssetManager.getLogoName(logo);
		// getIdentifier returns 0 when no drawable has this name.
		return context.getResources().getIdentifier(logo, "drawable", "drarerel.test");

	}
}
