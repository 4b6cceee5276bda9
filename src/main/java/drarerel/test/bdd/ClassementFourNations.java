package drarerel.test.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps one database file (NOM_BDD) holding the standings, calendar and instance tables. open()
 * must run first: bdd2 stays null until then, so any query, insert, delete or close called earlier
 * throws a NullPointerException.
 */
public class ClassementFourNations {

    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "BaseFourNations";

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    private static final String COL_INSTANCE = "instance";

    /**
     * These indexes follow the projection arrays passed to query(), not the table layout. Nom is 1
     * because every standings projection is {Rang, Nom, Points, Joue, Diff}, so reordering a
     * projection shifts every read.
     */
    private static final int NUM_COL_RANG = 0;
    private static final int NUM_COL_NOM = 1;
    private static final int NUM_COL_POINTS = 2;
    private static final int NUM_COL_JOUE = 3;
    private static final int NUM_COL_DIFF = 4;
    private static final int NUM_COL_INSTANCE = 0;

    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String COL_EQUIPE1 = "Equipe1";
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final String COL_DATE = "Date";
    private static final String COL_HEURE = "Heure";
    private static final String COL_SCORE = "Score";

    /**
     * Same rule for the calendar projection {Equipe1, Equipe2, Date, Heure, Score}. Score is 4
     * here even though the five-argument InsertMatch takes score before heure.
     */
    private static final int NUM_COL_EQUIPE1 = 0;
    private static final int NUM_COL_EQUIPE2 = 1;
    private static final int NUM_COL_DATE = 2;
    private static final int NUM_COL_HEURE = 3;
    private static final int NUM_COL_SCORE = 4;

    private static final String TABLE_INSTANCE = "table_instance";

    private SQLiteDatabase bdd2;

    private MaBaseFourNations MaBaseFourNations;

    /**
     * This only builds the helper and does not open the database.
     */
    public ClassementFourNations(Context context){
        //on prépare l'accès à la BDD
        MaBaseFourNations = new MaBaseFourNations(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open(){
        //on ouvre la BDD en écriture
        bdd2 = MaBaseFourNations.getWritableDatabase();
    }

    public void close(){
        //on ferme l'accès à la BDD
        bdd2.close();
    }

    /**
     * Returns null before open() and a closed handle after close().
     */
    public SQLiteDatabase getBDD(){
        return bdd2;
    }

    /**
     * Passes the current handle, which is null if open() has not run.
     */
    public void delete(){ MaBaseFourNations.delete(bdd2);}


    public void delete2(){
        MaBaseFourNations.delete2(bdd2);
    }


    public void delete3(){
        MaBaseFourNations.delete3(bdd2);
    }



    /**
     * Returns the new row id, or -1 if the insert fails. Every value is stored as the string
     * given, and nothing here rejects a second row with the same rank.
     */
    public long InsertEquipe(String rang,String name, String points, String joue, String diff) {

        //création contentvalues
        ContentValues values = new ContentValues();

        values.put(COL_RANG, rang);
        values.put(COL_NOM, name);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);

        return bdd2.insert(TABLE_CLASSEMENT, null, values);

    }

    /**
     * Same row as the five-argument form, plus the instance column.
     */
    public long InsertEquipe(String rang,String name, String points, String joue, String diff, String Instance) {

        //création contentvalues
        ContentValues values = new ContentValues();

        values.put(COL_RANG, rang);
        values.put(COL_NOM, name);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);
        values.put(COL_INSTANCE, Instance);


        return bdd2.insert(TABLE_CLASSEMENT, null, values);

    }



    //renvoie le nom de l'equipe au rang donné
    public String getEquipe(int rang){

        // rang is an int, so the selection is always a plain number, e.g. rang 3 gives "Rang = 3".
        // This lookup matches the rank column, not ID.
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToEquipe(c);

    }

    //renvoie le Nom de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToEquipe(Cursor c){

        // The cursor is closed on this path too, so an empty result leaves no cursor open.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        // A fresh cursor sits before the first row and must be moved before reading. If several
        // rows share the rank, only the first one is returned.
        c.moveToFirst();

        String nom = c.getString(NUM_COL_NOM);
        c.close();

        return nom;
    }



    //renvoie les points de l'equipe au rang donné
    public String getPoints(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToPoints(c);

    }

    //renvoie les Points de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToPoints(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String points = c.getString(NUM_COL_POINTS);
        c.close();

        return points;
    }


    //renvoie le nombre de matchs joués par l'equipe au rang donné
    public String getJoue(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToJoue(c);

    }

    //renvoie la valeur Joue de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToJoue(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String joue = c.getString(NUM_COL_JOUE);
        c.close();

        return joue;
    }

    //renvoie la différence de l'equipe au rang donné
    public String getDiff(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToDiff(c);

    }

    //renvoie la Diff de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToDiff(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String diff = c.getString(NUM_COL_DIFF);
        c.close();

        return diff;
    }

    /*////////////////////////////////////////////////////////////////////////
    ///FONCTIONS CALENDRIER
    //////////////////////////////////////////////////////////////////////////////
     */
    public long InsertMatch(String equipe1,String equipe2, String date, String score, String heure) {

        //création contentvalues
        ContentValues values = new ContentValues();

        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        // score arrives as the fourth argument, before heure. A caller that swaps them stores the
        // hour as the score with no error.
        values.put(COL_SCORE, score);


        return bdd2.insert(TABLE_CALENDRIER, null, values);

    }

    /**
     * This form is for matches without a result. It stores an empty score, so getScore returns ""
     * for these rows and null only when no row has that ID.
     */
    public long InsertMatch(String equipe1,String equipe2, String date, String heure) {

        //création contentvalues
        ContentValues values = new ContentValues();

        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        values.put(COL_SCORE, "");



        return bdd2.insert(TABLE_CALENDRIER, null, values);

    }

    //renvoie l'equipe1 du match d'ID donné
    public String getEquipe1(int rang){

        // Calendar lookups match the ID column even though the parameter is named rang.
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToEquipe1(c);

    }

    //renvoie l'Equipe1 de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToEquipe1(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String nom = c.getString(NUM_COL_EQUIPE1);
        c.close();

        return nom;
    }



    //renvoie l'equipe2 du match d'ID donné
    public String getEquipe2(int rang){

        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToEquipe2(c);

    }

    //renvoie l'Equipe2 de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToEquipe2(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String nom = c.getString(NUM_COL_EQUIPE2);
        c.close();

        return nom;
    }




    //renvoie la date du match d'ID donné
    public String getDate(int rang){

        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToDate(c);

    }

    //renvoie la Date de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToDate(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String nom = c.getString(NUM_COL_DATE);
        c.close();

        return nom;
    }


    //renvoie le score du match d'ID donné
    public String getScore(int rang){

        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToScore(c);

    }

    //renvoie le Score de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToScore(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String score = c.getString(NUM_COL_SCORE);
        c.close();

        return score;
    }

    //renvoie l'heure du match d'ID donné
    public String getHeure(int rang){

        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToHeure(c);

    }

    //renvoie l'Heure de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToHeure(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String heure = c.getString(NUM_COL_HEURE);
        c.close();

        return heure;
    }

/*////////////////////////////////////////////////////////////////////////////////////////
///fct instance
//////////////////////////////////////////////////////////////////////////////////////////
*/

    public long InsertInstance(String rang,String name, String points, String joue, String diff) {

        //création contentvalues
        ContentValues values = new ContentValues();

        values.put(COL_RANG, rang);
        values.put(COL_NOM, name);
        values.put(COL_POINTS, points);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, diff);

        // table_instance rows have the same shape as standings rows.
        return bdd2.insert(TABLE_INSTANCE, null, values);

    }

    //renvoie le nom de l'instance au rang donné
    public String getInstance(int rang){

        // Matches on Rang and returns the Nom of the first matching row, or null.
        Cursor c = bdd2.query(TABLE_INSTANCE, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToInstance(c);

    }

    //renvoie le Nom de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToInstance(Cursor c){

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        String nom = c.getString(NUM_COL_NOM);
        c.close();

        return nom;
    }





}
