package drarerel.test.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Same layout as ClassementFourNations but on its own file, NOM_BDD. open() must run before
 * anything else, because bdd2 is null until then.
 */
public class ClassementHcup {

    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "BaseHcup2";

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    private static final String COL_INSTANCE = "instance";

    /**
     * Indexes into the projection {Rang, Nom, Points, Joue, Diff}, not into the table. Changing a
     * projection's order changes what each index reads.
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
     * Indexes into {Equipe1, Equipe2, Date, Heure, Score}, so Score is 4 whatever the argument
     * order of InsertMatch.
     */
    private static final int NUM_COL_EQUIPE1 = 0;
    private static final int NUM_COL_EQUIPE2 = 1;
    private static final int NUM_COL_DATE = 2;
    private static final int NUM_COL_HEURE = 3;
    private static final int NUM_COL_SCORE = 4;

    private static final String TABLE_INSTANCE = "table_instance";

    private SQLiteDatabase bdd2;

    private MaBaseHcup MaBaseHcup;

    /**
     * Builds the helper only and opens no database.
     */
    public ClassementHcup(Context context){
        //on prépare l'accès à la BDD
        MaBaseHcup = new MaBaseHcup(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open(){
        //on ouvre la BDD en écriture
        bdd2 = MaBaseHcup.getWritableDatabase();
    }

    public void close(){
        //on ferme l'accès à la BDD
        bdd2.close();
    }

    /**
     * Null before open(), closed after close().
     */
    public SQLiteDatabase getBDD(){
        return bdd2;
    }

    /**
     * Each delete passes the current handle, which is null before open().
     */
    public void delete(){ MaBaseHcup.delete(bdd2);}


    public void delete2(){
        MaBaseHcup.delete2(bdd2);
    }


    public void delete3(){
        MaBaseHcup.delete3(bdd2);
    }

    public void delete4(){
        MaBaseHcup.delete4(bdd2);
    }

    /**
     * Returns the row id, or -1 on failure. Duplicate ranks are accepted.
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



    //renvoie le nom de l'equipe d'ID donné
    public String getEquipe(int rang){

        // Unlike the rank lookups in ClassementFourNations, standings here are fetched by ID. rang
        // is an int, so the selection is always numeric, e.g. "ID = 2".
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_ID + " = " + rang, null, null, null, null);
        return cursorToEquipe(c);

    }

    //renvoie le Nom de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToEquipe(Cursor c){

        // The cursor is closed before returning null, so no cursor stays open.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        // Moves off the position before the first row. Only the first match is read.
        c.moveToFirst();

        String nom = c.getString(NUM_COL_NOM);
        c.close();

        return nom;
    }



    //renvoie les points de l'equipe d'ID donné
    public String getPoints(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_ID + " = " + rang, null, null, null, null);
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


    //renvoie le nombre de matchs joués par l'equipe d'ID donné
    public String getJoue(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_ID + " = " + rang, null, null, null, null);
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

    //renvoie la différence de l'equipe d'ID donné
    public String getDiff(int rang){

        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_ID + " = " + rang, null, null, null, null);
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
        // score is the fourth argument, ahead of heure. Swapped arguments are stored as given.
        values.put(COL_SCORE, score);


        return bdd2.insert(TABLE_CALENDRIER, null, values);

    }

    /**
     * Stores "" as the score, so getScore returns "" for a stored match with no result and null
     * only for a missing ID.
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

        // Matches the ID column even though the parameter is named rang.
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

        return bdd2.insert(TABLE_INSTANCE, null, values);

    }

    //renvoie le nom de l'instance au rang donné
    public String getInstance(int rang){

        // Instance rows are still looked up by Rang, not ID, unlike the standings getters in this
        // class.
        Cursor c = bdd2.query(TABLE_INSTANCE, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + rang, null, null, null, null);
        return cursorToInstance(c);

    }

    //renvoie le Nom de la premiere ligne du cursor, ou null s'il est vide
    private String cursorToInstance(Cursor c){

        // The empty result closes the cursor and yields null.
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
