/*
 * Opens the URL, pull-parses the XML and adds one Actualitees at each closing item tag, built from
 * the title, description and link seen inside that item.
 */
package drarerel.test;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the items of an RSS 2.0 feed: title, description and link of each.
 */
public class RSSReader {

	/**
	 * Returns at most max items, never null. A feed that can't be read, or stops being readable,
	 * gives the items read until then.
	 */
	public ArrayList<Actualitees> parse(String url, int max) {
		ArrayList<Actualitees> actus = new ArrayList<Actualitees>();
		try {
			InputStream is = new URL(url).openStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, null);
				String titre = null, description = null, link = null;
				// True only between <item> and </item>, so the channel's own title, description
				// and link are skipped.
				boolean item = false;
				int event = parser.getEventType();
				// Size is checked once per event: with max 10 and a 12-item feed the loop ends
				// just after the tenth </item> and the rest is never read.
				while (event != XmlPullParser.END_DOCUMENT && actus.size() < max) {
					if (event == XmlPullParser.START_TAG) {
						String nom = parser.getName();
						if (nom.equals("item")) {
							item = true;
							// Reset so an item lacking a tag gets null instead of the previous
							// item's value.
							titre = description = link = null;
						} else if (item && nom.equals("title")) {
							// nextText leaves the parser on this element's END_TAG, which next()
							// then steps past.
							titre = parser.nextText();
						} else if (item && nom.equals("description")) {
							description = parser.nextText();
						} else if (item && nom.equals("link")) {
							link = parser.nextText();
						}
					} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
						item = false;
						actus.add(new Actualitees(titre, description, link));
					}
					event = parser.next();
				}
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error reading feed " + e.toString());
		}
		return actus;
	}
}
