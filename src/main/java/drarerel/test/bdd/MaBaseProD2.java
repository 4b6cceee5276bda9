/*
 * Builds and resets a small SQLite schema of three tables on top of Android's SQLiteOpenHelper.
 * The helper calls onCreate once, when the named database has no schema yet; it calls onUpgrade
 * when the constructor's version is higher than the stored one, and onUpgrade drops everything and
 * reruns onCreate. The three delete methods are called directly with an open database, and each
 * one empties a single table by dropping it and creating it again.
 */
package drarerel.test.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseProD2 extends SQLiteOpenHelper {

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    /**
     * Every non-key column is TEXT, so comparisons and ORDER BY on Rang or Points compare strings:
     * '10' sorts before '9'. Diff is the only column here that accepts NULL.
     */
    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_CLASSEMENT + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_RANG + " TEXT NOT NULL, " + COL_NOM + " TEXT NOT NULL, "
            + COL_POINTS + " TEXT NOT NULL, "
            + COL_JOUE + " TEXT NOT NULL, "
            + COL_DIFF + " TEXT "
            + "); ";


    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String COL_ID2 = "ID";
    private static final String COL_EQUIPE1 = "Equipe1";
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final String COL_DATE = "Date";
    private static final String COL_HEURE = "Heure";
    private static final String COL_SCORE = "Score";
    private static final String CREATE_BDD2 = "CREATE TABLE " + TABLE_CALENDRIER + " ("
            + COL_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_EQUIPE1 + " TEXT NOT NULL, " + COL_EQUIPE2 + " TEXT NOT NULL, "
            + COL_DATE + " TEXT NOT NULL, "
            + COL_HEURE + " TEXT NOT NULL, "
            + COL_SCORE + " TEXT NOT NULL "
            + ");";

    private static final String TABLE_INSTANCE = "table_instance";
    private static final String COL_INSTANCE = "instance";
    private static final String TABLE_INSTANCEBDD = "CREATE TABLE " + TABLE_INSTANCE + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_RANG + " TEXT NOT NULL, " + COL_NOM + " TEXT NOT NULL, "
            + COL_POINTS + " TEXT NOT NULL, "
            + COL_JOUE + " TEXT NOT NULL, "
            + COL_DIFF + " TEXT "
            + "); ";
    private static final String DATABASE_INSERT = "INSERT INTO "
            + TABLE_INSTANCE + "("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") "
            + "VALUES ('1','1','1','1','1');";
    /**
     * This is the same insert as DATABASE_INSERT except Nom is '2' instead of '1', so reading Nom
     * tells whether the seed row came from onCreate or from delete3.
     */
    private static final String DATABASE_INSERTE = "INSERT INTO "
            + TABLE_INSTANCE + "("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") "
            + "VALUES ('1','2','1','1','1');";


    /**
     * SQLiteOpenHelper uses name as the database file and version to choose between onCreate and
     * onUpgrade when the database is first opened.
     */
    public MaBaseProD2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD2);
        db.execSQL(TABLE_INSTANCEBDD);
        // This gives table_instance its single starting row, which takes ID 1 because the table is
        // new.
        db.execSQL(DATABASE_INSERT);

    }

    /**
     * oldVersion and newVersion are not read, so any version increase discards all stored rows.
     * Only the first drop lacks IF EXISTS, so table_classement must exist, or execSQL throws
     * before the other drops run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on supprime la bdd et on la recrée
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALENDRIER + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANCE + ";");
        onCreate(db);
    }

    // vide le classement en recréant la table
    public void delete(SQLiteDatabase db ){
        // Dropping an AUTOINCREMENT table also removes its sequence entry, so the first row
        // inserted after the CREATE gets ID 1 again.
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");

        db.execSQL(CREATE_BDD);
    };

    // vide le calendrier en recréant la table
    public void delete2(SQLiteDatabase db ){
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");

        db.execSQL(CREATE_BDD2);
    };

    // recrée la table instance avec une nouvelle ligne par défaut
    public void delete3(SQLiteDatabase db ){
        // After this call table_instance holds exactly one row, with ID 1 and Nom '2'.
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");

        db.execSQL(TABLE_INSTANCEBDD);
        db.execSQL(DATABASE_INSERTE);
    };

}
