package drarerel.test.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the standings, calendar and instance tables. Every method uses the handle set by
 * open(), so open() must run before any insert or lookup.
 */
public class ClassementBDD {
    private static final String NOM_BDD = "RugbyV1";

    private static final int VERSION_BDD = 1;

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String TABLE_INSTANCE = "table_instance";


    /*
     *Colonnes de la table Classement
     */
    private static final String COL_ID = "ID";
    /**
     * NUM_COL_* values are positions in the column array each query requests, not positions in the
     * table. Reordering that array means renumbering these.
     */
    private static final int NUM_COL_RANG = 0;
    private static final String COL_RANG = "Rang";
    private static final int NUM_COL_NOM = 1;
    private static final String COL_NOM = "Nom";
    private static final int NUM_COL_POINTS = 2;
    private static final String COL_POINTS = "Points";
    private static final int NUM_COL_JOUE = 3;
    private static final String COL_JOUE = "Joue";
    private static final int NUM_COL_DIFF = 4;
    private static final String COL_DIFF = "Diff";

    /*
     *Colonnes de la table Calendrier
     */
    private static final int NUM_COL_EQUIPE1 = 0;
    /**
     * Positions follow the array Equipe1, Equipe2, Date, Heure, Score that every calendar query
     * passes.
     */
    private static final String COL_EQUIPE1 = "Equipe1";
    private static final int NUM_COL_EQUIPE2 = 1;
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final int NUM_COL_DATE = 2;
    private static final String COL_DATE = "Date";
    private static final int NUM_COL_HEURE = 3;
    private static final String COL_HEURE = "Heure";
    private static final int NUM_COL_SCORE = 4;
    private static final String COL_SCORE = "Score";

    /*
     *Colonne instance de la table Classement
     */
    private static final int NUM_COL_INSTANCE = 0;
    private static final String COL_INSTANCE = "instance";



    private SQLiteDatabase bdd;

    private MaBaseSQLite maBaseSQLite;

    // Constructeur
    public ClassementBDD(Context context){
        //On créer la BDD et sa table
        maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
    }
    /**
     * Until this runs the handle is null and every other method fails.
     */
    public void open(){
        //on ouvre la BDD en écriture
        bdd = maBaseSQLite.getWritableDatabase();
    }
    /**
     * Valid only after open().
     */
    public void close(){
        //on ferme l'accès à la BDD
        bdd.close();
    }
    /**
     * Returns null before open() has run.
     */
    public SQLiteDatabase getBDD(){
        return bdd;
    }
    public void delete(){
        maBaseSQLite.delete(bdd);
    }
    public void delete2(){
        maBaseSQLite.delete2(bdd);
    }
    public void delete3(){
        maBaseSQLite.delete3(bdd);
    }


    /*
     * Toutes les méthodes liés à TABLE_CLASSEMENT
     */

    public long InsertEquipe(String rang, String nom, String points, String joue, String diff){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        // Returns the new row ID, or -1 if the insert fails, as SQLiteDatabase.insert does. Values
        // are stored as the given text with no checks.
        values.put(COL_RANG, rang);
        values.put(COL_NOM, nom);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_CLASSEMENT, null, values);
    }

    /**
     * Same as the five-value insert, plus the Instance column on the standings row.
     */
    public long InsertEquipe(String rang, String nom, String points, String joue, String diff,String Instance){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        values.put(COL_RANG, rang);
        values.put(COL_NOM, nom);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);
        values.put(COL_INSTANCE,Instance);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_CLASSEMENT, null, values);
    }

    /**
     * Standings lookups here match on Rang, not ID. If several rows share a rank, only the first
     * returned row is read.
     */
    public String getEquipe(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToEquipe(c);
    }

    /**
     * Every cursorTo* method follows this pattern: an empty result gives null, otherwise only the
     * first row is read.
     */
    private String cursorToEquipe(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String nom = c.getString(NUM_COL_NOM);

            //On ferme le cursor
            c.close();
            return nom;
        }
    }

    /**
     * Same Rang match as getEquipe; returns the Points text.
     */
    public String getPoints(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToPoints(c);
    }

    private String cursorToPoints(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String points = c.getString(NUM_COL_POINTS);

            //On ferme le cursor
            c.close();
            return points;
        }
    }

    /**
     * Same Rang match; returns the Joue text.
     */
    public String getJoue(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToJoue(c);
    }

    private String cursorToJoue(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String joue = c.getString(NUM_COL_JOUE);

            //On ferme le cursor
            c.close();
            return joue;
        }
    }

    /**
     * Same Rang match; returns the Diff text.
     */
    public String getDiff(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToDiff(c);
    }

    private String cursorToDiff(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String diff = c.getString(NUM_COL_DIFF);

            //On ferme le cursor
            c.close();
            return diff;
        }
    }

    /*
     * Méthodes pour la Table_Calendrier ->
     * avec score, ou sans score (score enregistré à "")
     */

    public long InsertMatch(String equipe1, String equipe2, String date, String score, String heure){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();

        // Parameters come as date, score, heure, but the columns are written date, heure, score,
        // so score is the fourth argument here.
        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        values.put(COL_SCORE, score);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_CALENDRIER, null, values);
    }

    /**
     * Score is stored as an empty string, never null. Heure is the fourth argument here, unlike
     * the other overload.
     */
    public long InsertMatch(String equipe1, String equipe2, String date, String heure){
        ContentValues values = new ContentValues();
        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        values.put(COL_SCORE, "");
        return bdd.insert(TABLE_CALENDRIER, null, values);
    }

    /**
     * Calendar lookups match on ID, unlike the standings lookups on Rang. They return null when no
     * row has that ID.
     */
    public String getEquipe1(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToEquipe1(c);
    }

    private String cursorToEquipe1(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String equipe1 = c.getString(NUM_COL_EQUIPE1);

            //On ferme le cursor
            c.close();
            return equipe1;
        }
    }

    public String getEquipe2(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor d = bdd.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToEquipe2(d);
    }

    private String cursorToEquipe2(Cursor d){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (d.getCount() == 0) {
            d.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            d.moveToFirst();
            //On lit la valeur de la colonne voulue
            String equipe2 = d.getString(NUM_COL_EQUIPE2);

            //On ferme le cursor
            d.close();
            return equipe2;
        }
    }

    public String getDate(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor e = bdd.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToDate(e);
    }

    private String cursorToDate(Cursor e){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (e.getCount() == 0) {
            e.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            e.moveToFirst();
            //On lit la valeur de la colonne voulue
            String date = e.getString(NUM_COL_DATE);

            //On ferme le cursor
            e.close();
            return date;
        }
    }

    /**
     * A match inserted without a score returns "" here. Null means no calendar row has that ID.
     */
    public String getScore(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor f = bdd.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToScore(f);
    }

    private String cursorToScore(Cursor f){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (f.getCount() == 0) {
            f.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            f.moveToFirst();
            //On lit la valeur de la colonne voulue
            String score = f.getString(NUM_COL_SCORE);

            //On ferme le cursor
            f.close();
            return score;
        }
    }

    public String getHeure(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor g = bdd.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToHeure(g);
    }

    private String cursorToHeure(Cursor g){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (g.getCount() == 0) {
            g.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            g.moveToFirst();
            //On lit la valeur de la colonne voulue
            String heure = g.getString(NUM_COL_HEURE);

            //On ferme le cursor
            g.close();
            return heure;
        }
    }
    /**
     * Writes the standings columns into the instance table, not into the standings table.
     */
    public long InsertInstance(String rang, String nom, String points, String joue, String diff){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        values.put(COL_RANG, rang);
        values.put(COL_NOM, nom);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_INSTANCE, null, values);
    }

    /**
     * Matches on Rang compared with the given int and returns Nom of the first match, or null when
     * none matches.
     */
    public String getInstance(int rang){
        //Récupère dans un Cursor les valeurs correspondant à rang
        Cursor c = bdd.query(TABLE_INSTANCE, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToInstance(c);
    }

    private String cursorToInstance(Cursor c){
        //Si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            //On lit la valeur de la colonne voulue
            String equipe1 = c.getString(NUM_COL_NOM);

            //On ferme le cursor
            c.close();
            return equipe1;
        }
    }


}
