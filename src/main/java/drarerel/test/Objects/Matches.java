package drarerel.test.Objects;

/**
 * Plain holder for one fixture: both teams, the score, the time, the match id (empty in the
 * fixtures lists) and the date, each kept as the text it was given.
 */
public class Matches {
    private String equipe1;
    private String equipe2;
    private String score;
    private String heure;
    private String id;
    private String date;

    public Matches(String equipe1, String equipe2, String score, String heure, String id, String date) {
        this.equipe1 = equipe1;
        this.equipe2 = equipe2;
        this.score = score;
        this.heure = heure;
        this.id = id;
        this.date = date;
    }

    public String getEquipe1() {
        return equipe1;
    }

    public String getEquipe2() {
        return equipe2;
    }

    public String getScore() {
        return score;
    }

    public String getHeure() {
        return heure;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }
}
