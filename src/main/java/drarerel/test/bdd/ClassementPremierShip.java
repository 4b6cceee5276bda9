package drarerel.test.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the standings, fixture and instance tables of the PremierShip database. Every
 * method except the constructor works through the handle that open() sets.
 */
public class ClassementPremierShip {
    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "PremierShip";

    private static final String TABLE_CLASSEMENT = "table_classement";
    /**
     * Only the fixture getters filter on this column. Standings and instance rows are looked up by
     * rank instead.
     */
    private static final String COL_ID = "ID";

    private static final String COL_RANG = "Rang";
    /**
     * The NUM_COL values are positions in the projection arrays passed to query, not in the table.
     * They hold only while those arrays keep the order Rang, Nom, Points, Joue, Diff.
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

    private static final String TABLE_INSTANCE = "table_instance";
    private static final String COL_INSTANCE = "instance";
    private static final int NUM_COL_INSTANCE = 0;


    private static final String TABLE_CALENDRIER = "table_calendrier";

    private static final String COL_EQUIPE1 = "Equipe1";
    /**
     * These are positions in the fixture projection Equipe1, Equipe2, Date, Heure, Score. Heure
     * comes before Score here, even though the five-argument InsertMatch takes Score first.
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
     * This stays null until open() runs, so any insert or query before that throws
     * NullPointerException, and so does close().
     */
    private SQLiteDatabase bdd2;

    private MaBasePremierShip MaBasePremierShip;

    /**
     * This only builds the helper from the database name and version. No handle is held until
     * open() is called.
     */
    public ClassementPremierShip(Context context){
        //On crée la BDD et sa table
        MaBasePremierShip = new MaBasePremierShip(context, NOM_BDD, null, VERSION_BDD);
    }

    /**
     * This must run before any other method. Calling it again reassigns bdd2 with whatever the
     * helper returns.
     */
    public void open(){
        //on ouvre la BDD en écriture
        bdd2 = MaBasePremierShip.getWritableDatabase();
    }

    public void close(){
        //on ferme l'accès à la BDD
        bdd2.close();
    }

    /**
     * This returns the same handle this object uses, so closing it from outside also closes it for
     * every method here.
     */
    public SQLiteDatabase getBDD(){
        return bdd2;

    }
    /**
     * These three pass the current handle to the helper, and that handle is still null if open()
     * has not run.
     */
    public void delete (){ MaBasePremierShip.delete(bdd2); }
    public void delete2(){
        MaBasePremierShip.delete2(bdd2);
    }
    public void delete3(){
        MaBasePremierShip.delete3(bdd2);
    }



    /**
     * All values are stored as the given Strings, Points, Joue and Diff included, and the getters
     * hand them back as Strings for the caller to parse. Returns the new row ID, or -1 if the
     * insert fails.
     */
    public long InsertEquipe(String Rang, String Nom, String Points, String Joue, String Diff){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_RANG, Rang);
        values.put(COL_NOM, Nom);
        values.put(COL_POINTS, Points);
        values.put(COL_JOUE, Joue);
        values.put(COL_DIFF, Diff);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd2.insert(TABLE_CLASSEMENT, null, values);
    }

    /**
     * This works like the five-argument form but also writes Instance under the instance column.
     * It still writes into table_classement, not table_instance.
     */
    public long InsertEquipe(String Rang, String Nom, String Points, String Joue, String Diff, String Instance){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_RANG, Rang);
        values.put(COL_NOM, Nom);
        values.put(COL_POINTS, Points);
        values.put(COL_JOUE, Joue);
        values.put(COL_DIFF, Diff);
        values.put(COL_INSTANCE, Instance);

        //on insère l'objet dans la BDD via le ContentValues
        return bdd2.insert(TABLE_CLASSEMENT, null, values);
    }



    /**
     * Rang is an int, so the concatenated where clause holds only digits and an optional minus
     * sign. When several rows share the rank, only the first returned row is read.
     */
    public String getEquipe(int Rang){
        //Récupère dans un Cursor la ligne du classement correspondant au rang
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + Rang, null, null, null, null);
        // Each getter runs its own query for a single field, so reading one whole row costs five
        // queries.
        return cursorToEquipe(c);
    }
    //Extrait du cursor le nom de l'équipe
    private String cursorToEquipe(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            // Null here means no row has this rank, not that the name is empty.
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            // Index 1 is Nom only because Nom is second in the projection that getEquipe builds.
            String valeur=c.getString(NUM_COL_NOM);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }

    public String getPoints(int Rang){
        //Récupère dans un Cursor la ligne du classement correspondant au rang
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + Rang, null, null, null, null);
        return cursorToPoints(c);
    }
    //Extrait du cursor les points de l'équipe
    private String cursorToPoints(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_POINTS);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }

    public String getJoue(int Rang){
        //Récupère dans un Cursor la ligne du classement correspondant au rang
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + Rang, null, null, null, null);
        return cursorToJoue(c);
    }
    //Extrait du cursor le nombre de matchs joués
    private String cursorToJoue(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_JOUE);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }

    public String getDiff(int Rang){
        //Récupère dans un Cursor la ligne du classement correspondant au rang
        Cursor c = bdd2.query(TABLE_CLASSEMENT, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + Rang, null, null, null, null);
        return cursorToDiff(c);
    }
    //Extrait du cursor la différence de l'équipe
    private String cursorToDiff(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_DIFF);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }

    /**
     * The argument order is Date, Score, Heure, which differs from the column order. Values are
     * keyed by column name, so only the caller's argument order matters.
     */
    public long InsertMatch(String Equipe1, String Equipe2, String Date, String Score, String Heure){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_EQUIPE1, Equipe1);
        values.put(COL_EQUIPE2, Equipe2);
        values.put(COL_DATE, Date);
        values.put(COL_HEURE, Heure);
        values.put(COL_SCORE, Score);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd2.insert(TABLE_CALENDRIER, null, values);
    }
    /**
     * This is for a fixture with no result yet. Score is stored as an empty string, so getScore
     * returns "" for that fixture, while null means no row has that ID.
     */
    public long InsertMatch(String Equipe1, String Equipe2, String Date, String Heure){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_EQUIPE1, Equipe1);
        values.put(COL_EQUIPE2, Equipe2);
        values.put(COL_DATE, Date);
        values.put(COL_HEURE, Heure);
        values.put(COL_SCORE, "");
        //on insère l'objet dans la BDD via le ContentValues
        return bdd2.insert(TABLE_CALENDRIER, null, values);
    }



    /**
     * This looks a fixture up by its ID column, not by rank.
     */
    public String getEquipe1(int ID){
        //Récupère dans un Cursor le match du calendrier correspondant à l'ID
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + ID, null, null, null, null);
        return cursorToEquipe1(c);
    }
    //Extrait du cursor la première équipe du match
    private String cursorToEquipe1(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_EQUIPE1);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }
    public String getEquipe2(int ID){
        //Récupère dans un Cursor le match du calendrier correspondant à l'ID
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + ID, null, null, null, null);
        return cursorToEquipe2(c);
    }
    //Extrait du cursor la seconde équipe du match
    private String cursorToEquipe2(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_EQUIPE2);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }
    public String getDate(int ID){
        //Récupère dans un Cursor le match du calendrier correspondant à l'ID
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + ID, null, null, null, null);
        return cursorToDate(c);
    }
    //Extrait du cursor la date du match
    private String cursorToDate(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_DATE);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }
    public String getScore(int ID){
        //Récupère dans un Cursor le match du calendrier correspondant à l'ID
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + ID, null, null, null, null);
        return cursorToScore(c);
    }
    //Extrait du cursor le score du match
    private String cursorToScore(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_SCORE);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }
    public String getHeure(int ID){
        //Récupère dans un Cursor le match du calendrier correspondant à l'ID
        Cursor c = bdd2.query(TABLE_CALENDRIER, new String[] {COL_EQUIPE1, COL_EQUIPE2, COL_DATE, COL_HEURE, COL_SCORE}, COL_ID + " = " + ID, null, null, null, null);
        return cursorToHeure(c);
    }
    //Extrait du cursor l'heure du match
    private String cursorToHeure(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            String valeur=c.getString(NUM_COL_HEURE);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }


    /**
     * This fills table_instance with the same five columns as a standings row. getInstance reads
     * back only Nom.
     */
    public long InsertInstance(String Rang, String Nom, String Points, String Joue, String Diff){
        //Création d'un ContentValues (fonctionne comme une HashMap)
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_RANG, Rang);
        values.put(COL_NOM, Nom);
        values.put(COL_POINTS, Points);
        values.put(COL_JOUE, Joue);
        values.put(COL_DIFF, Diff);
        //on insère l'objet dans la BDD via le ContentValues
        return bdd2.insert(TABLE_INSTANCE, null, values);
    }

    /**
     * This is the same rank lookup as getEquipe, but run against table_instance.
     */
    public String getInstance(int Rang){
        //Récupère dans un Cursor la ligne de la table instance correspondant au rang
        Cursor c = bdd2.query(TABLE_INSTANCE, new String[] {COL_RANG, COL_NOM, COL_POINTS, COL_JOUE, COL_DIFF}, COL_RANG + " = " + Rang, null, null, null, null);
        return cursorToInstance(c);
    }
    //Extrait du cursor le nom enregistré dans la table instance
    private String cursorToInstance(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            //Sinon on se place sur le premier élément
            c.moveToFirst();
            // NUM_COL_NOM still fits here because the instance projection has the same order as
            // the standings one.
            String valeur=c.getString(NUM_COL_NOM);
            //On ferme le cursor
            c.close();
            //On retourne la valeur
            return valeur;
        }
    }


}
