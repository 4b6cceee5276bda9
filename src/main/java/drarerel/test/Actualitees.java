/*
 * Immutable holder that RSSReader.parse fills for each feed item and ActualiteesAdapter shows; any
 * field may be null when the item lacked that tag, since the reader resets all three at each new
 * item.
 */
package drarerel.test;

/**
 * One news item of an RSS feed: its title, description and link.
 */
public class Actualitees {
	private String titre;
	private String description;
	private String link;

	public Actualitees(String titre, String description, String link) {
		this.titre = titre;
		this.description = description;
		this.link = link;
	}

	public String getTitre() {
		return titre;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}
}
