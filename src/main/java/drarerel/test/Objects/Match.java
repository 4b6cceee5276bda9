/*
 * Holds a comment, time and score as strings, built either directly or from a JSON object whose
 * Commentaire, Temps and Score keys fill those fields.
 */
package drarerel.test.Objects;

import org.json.JSONObject;

public class Match {
    private String commentaire;
    private String temps;
    private String score;

    public Match(String commentaire, String temps, String score) {
        this.commentaire = commentaire;
        this.temps = temps;
        this.score = score;
    }
    /**
     * A missing key makes org.json's get throw, and the empty catch ends parsing there: fields
     * already set keep their values and later ones stay null. For example, without Temps, score is
     * never read even if Score is present.
     */
    public Match(JSONObject json) {
        try {
            if (!(json.get("Commentaire")==null)) {
                String comment = json.getString("Commentaire");
                // Replaces only these named HTML entities with their accented letters; other
                // entities stay as written.
                comment = comment.replaceAll("&agrave;","à");
                comment = comment.replaceAll("&acirc;","â");
                comment = comment.replaceAll("&eacute;","é");
                comment = comment.replaceAll("&egrave;","è");
                comment = comment.replaceAll("&ecirc;","ê");
                comment = comment.replaceAll("&ugrave;","ù");
                comment = comment.replaceAll("&iuml;","ï");
                comment = comment.replaceAll("&icirc;","î");
                comment = comment.replaceAll("&ocirc;","ô");
                this.commentaire = comment;
            }
            if (!(json.get("Temps")==null))
                this.temps = json.getString("Temps");
            if (!(json.get("Score")==null))
                this.score = json.getString("Score");
        }
        catch (Exception e){

        }
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getTemps() {
        return temps;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
