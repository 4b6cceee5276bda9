/*
 * Carries five string values for one entry, named equipe, rang, pts, nbrjoue and diff, each with a
 * getter and setter; nothing is parsed or checked, so numeric values stay as text.
 */
package drarerel.test.Objects;

public class Equipe {
    private String equipe;
    private String rang;
    private String pts;
    private String nbrjoue;
    private String diff;

    /**
     * Takes equipe first and rang second, while InsertEquipe in the database classes takes rang
     * first, so watch argument order when moving values between them.
     */
    public Equipe(String equipe, String rang, String pts, String nbrjoue, String diff) {
        this.equipe = equipe;
        this.rang = rang;
        this.pts = pts;
        this.nbrjoue = nbrjoue;
        this.diff = diff;
    }

    public String getEquipe() {
        return equipe;
    }

    public void setEquipe(String equipe) {
        this.equipe = equipe;
    }

    public String getRang() {
        return rang;
    }

    public void setRang(String rang) {
        this.rang = rang;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getNbrjoue() {
        return nbrjoue;
    }

    public void setNbrjoue(String nbrjoue) {
        this.nbrjoue = nbrjoue;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }
}
