/*
 * Reads and writes three tables of one SQLite database through MABaseSixNations, which owns the
 * schema: table_classement, table_calendrier, and table_instance. Callers construct the object,
 * call open() to set the shared handle bdd2, then insert rows or read single text fields, and call
 * close() at the end. Each getter runs its own query and hands the cursor to a private cursorTo
 * method. That method reads one column by its projection index and closes the cursor.
 */
package drarerel.test.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ClassementSixNations {

    /**
     * Passed to the helper as the schema version; raising it makes SQLiteOpenHelper run onUpgrade
     * on the next open, which drops and rebuilds all three tables and loses their rows.
     */
    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "BaseSixNations";

    private static final String TABLE_INSTANCE = "table_instance";
    private static final String COL_INSTANCE = "instance";
    private static final int NUM_COL_INSTANCE = 0;

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    /**
     * NUM_COL_* values are positions in the projection arrays given to query, not in the stored
     * table, where ID comes first; Nom is 1 only because every projection lists Rang, Nom, Points,
     * Joue, Diff in that order.
     */
    private static final int NUM_COL_RANG = 0;
    private static final String COL_NOM = "Nom";
    private static final int NUM_COL_NOM = 1;
    private static final String COL_POINTS = "Points";
    private static final int NUM_COL_POINTS = 2;
    private static final String COL_JOUE = "Joue";
    private static final int NUM_COL_JOUE = 3;
    private static final String COL_DIFF = "Diff";
    private static final int NUM_COL_DIFF = 4;

    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String COL_EQUIPE1 = "Equipe1";
    /**
     * The same rule holds for table_calendrier: index 0 is Equipe1 because every calendar
     * projection starts with it.
     */
    private static final int NUM_COL_EQUIPE1 = 0;
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final int NUM_COL_EQUIPE2 = 1;
    private static final String COL_DATE = "Date";
    private static final int NUM_COL_DATE = 2;
    private static final String COL_HEURE = "Heure";
    private static final int NUM_COL_HEURE = 3;
    private static final String COL_SCORE = "Score";
    private static final int NUM_COL_SCORE = 4;

    /**
     * Stays null until open() runs; every insert, query and delete dereferences it, so calling any
     * of them first throws NullPointerException.
     */
    private SQLiteDatabase bdd2;

    /**
     * The field has the same name as its class, so in MABaseSixNations.delete(bdd2) Java resolves
     * the name to this field and makes an instance call on the helper built in the constructor.
     */
    private MABaseSixNations MABaseSixNations;

    /**
     * Only builds the helper; no file is opened or created until open() calls getWritableDatabase.
     */
    public ClassementSixNations(Context context){
        MABaseSixNations = new MABaseSixNations(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open(){
        // On the first call ever, the helper's onCreate builds the tables and the seed instance
        // row; later calls reuse the existing file.
        bdd2 = MABaseSixNations.getWritableDatabase();
    }

    public void close(){
        bdd2.close();
    }

    /**
     * Returns the live handle itself, so a caller that closes it also closes it for this object.
     */
    public SQLiteDatabase getBDD(){
        return bdd2;
    }
    /**
     * Empties table_classement by dropping and recreating it; the other two tables keep their
     * rows.
     */
    public void delete(){
        MABaseSixNations.delete(bdd2);
    }
    public void delete2(){
        MABaseSixNations.delete2(bdd2);
    }
    /**
     * Resets table_instance and reseeds it with a single row whose Nom is '2'.
     */
    public void delete3(){
        MABaseSixNations.delete3(bdd2);
    }

//////////////////////////////////////////////////////////////////////
//                             CLASSEMENT TEAM                      //
//////////////////////////////////////////////////////////////////////
    public long InsertEquipe(String rang, String equipe, String point, String joue, String difference){
        // Values go in by column name, so the put order does not matter; insert returns the new
        // row ID, or -1 when a null rang, equipe, point or joue hits a NOT NULL column, while a
        // null difference is accepted.
        ContentValues values = new ContentValues();
        values.put(COL_RANG, rang);
        values.put(COL_NOM, equipe);
        values.put(COL_POINTS, point);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, difference);

        return bdd2.insert(TABLE_CLASSEMENT, null, values);
    }

    public long InsertEquipe(String rang, String equipe, String point, String joue, String difference,String Instance){
        ContentValues values = new ContentValues();
        values.put(COL_RANG, rang);
        values.put(COL_NOM, equipe);
        values.put(COL_POINTS, point);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, difference);
        values.put(COL_INSTANCE, Instance);

        return bdd2.insert(TABLE_CLASSEMENT, null, values);
    }

    /**
     * Selects by the Rang text, not the ID key: getEquipe(3) runs Rang=3, and SQLite converts 3 to
     * text to match a stored '3'. With no ORDER BY, several equal ranks yield whichever row comes
     * first, and no match yields null.
     */
    public String getEquipe(int ID){
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + "=" + ID, null, null, null, null);
        return cursorToEquipe(c);
    }

    private String cursorToEquipe(Cursor c){
        // An empty result is the only null case; both paths close the cursor.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        // A new cursor sits before its first row, so getString would throw without this move.
        c.moveToFirst();
        String equipe = c.getString(NUM_COL_NOM);
        c.close();
        return equipe;
    }

    /**
     * Same Rang lookup as getEquipe, returning the Points text of the first match.
     */
    public String getPoints(int ID){
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + "=" + ID, null, null, null, null);
        return cursorToPoints(c);
    }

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

    public String getJoue(int ID){
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + "=" + ID, null, null, null, null);
        return cursorToJoue(c);
    }

    private String cursorToJoue(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String Joue = c.getString(NUM_COL_JOUE);
        c.close();
        return Joue;
    }

    /**
     * Diff is the only nullable column, so null here means either no row or no stored value.
     */
    public String getDiff(int ID){
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + "=" + ID, null, null, null, null);
        return cursorToDiff(c);
    }

    private String cursorToDiff(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String Diff = c.getString(NUM_COL_DIFF);
        c.close();
        return Diff;
    }
//////////////////////////////////////////////////////////////////////
//                             CALENDRIER                           //
//////////////////////////////////////////////////////////////////////
    public long InsertMatch(String equipe1,String equipe2, String date, String score, String heure){
        // Arguments run equipe1, equipe2, date, score, heure, so score comes before heure.
        ContentValues values = new ContentValues();
        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        values.put(COL_SCORE, score);

        return bdd2.insert(TABLE_CALENDRIER, null, values);
    }
    /**
     * Score is NOT NULL, so an empty string is stored instead of null, which would make insert
     * return -1; getScore then returns "" for this row and keeps null for a missing ID.
     */
    public long InsertMatch(String equipe1,String equipe2, String date, String heure){
        ContentValues values = new ContentValues();
        values.put(COL_EQUIPE1, equipe1);
        values.put(COL_EQUIPE2, equipe2);
        values.put(COL_DATE, date);
        values.put(COL_HEURE, heure);
        values.put(COL_SCORE, "");

        return bdd2.insert(TABLE_CALENDRIER, null, values);
    }

    /**
     * Unlike the table_classement getters, this one filters on the ID primary key; AUTOINCREMENT
     * numbers rows from 1 in insertion order, so in a table built by onCreate getEquipe1(2) reads
     * the second match inserted.
     */
    public String getEquipe1(int ID){
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + "=" + ID, null, null, null, null);
        return cursorToEquipe1(c);
    }

    private String cursorToEquipe1(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String equipe1 = c.getString(NUM_COL_EQUIPE1);
        c.close();
        return equipe1;
    }
    public String getEquipe2(int ID){
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + "=" + ID, null, null, null, null);
        return cursorToEquipe2(c);
    }

    private String cursorToEquipe2(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String equipe2 = c.getString(NUM_COL_EQUIPE2);
        c.close();
        return equipe2;
    }
    public String getDate(int ID){
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + "=" + ID, null, null, null, null);
        return cursorToDate(c);
    }

    private String cursorToDate(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String date = c.getString(NUM_COL_DATE);
        c.close();
        return date;
    }
    /**
     * Null means no row has this ID; "" means the row came from the four-argument InsertMatch.
     */
    public String getScore(int ID){
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + "=" + ID, null, null, null, null);
        return cursorToScore(c);
    }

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
    public String getHeure(int ID){
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + "=" + ID, null, null, null, null);
        return cursorToHeure(c);
    }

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
//////////////////////////////////////////////////////////////////////
//                             Instance                             //
//////////////////////////////////////////////////////////////////////
    public long InsertInstance(String rang, String equipe, String point, String joue, String difference){

        ContentValues values = new ContentValues();
        values.put(COL_RANG, rang);
        values.put(COL_NOM, equipe);
        values.put(COL_POINTS, point);
        values.put(COL_JOUE, joue);
        values.put(COL_DIFF, difference);

        return bdd2.insert(TABLE_INSTANCE, null, values);
    }

    public String getInstance(int ID){
        // Rang lookup like getEquipe: on a new database getInstance(1) returns '1' from the seed
        // row, and after delete3 it returns '2'. Rows added with rank 1 by InsertInstance may be
        // returned first.
        Cursor c = bdd2.query(TABLE_INSTANCE, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + "=" + ID, null, null, null, null);
        return cursorToInstance(c);
    }

    private String cursorToInstance(Cursor c){
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        String equipe = c.getString(NUM_COL_NOM);
        c.close();
        return equipe;
    }
}
