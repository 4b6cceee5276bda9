/*
 * Declares the schema of three SQLite tables and the SQL that creates, seeds and rebuilds them, as
 * an Android SQLiteOpenHelper. When the database is new, onCreate creates all three tables and
 * puts one default row in table_instance. A rise in the version passed to the constructor makes
 * onUpgrade drop the tables and call onCreate again, which loses their contents. Callers pass an
 * open database to delete, delete2 or delete3 to rebuild one table empty; delete3 then adds a
 * different seed row.
 */
package drarerel.test.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSQLite extends SQLiteOpenHelper {

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    /**
     * All columns except ID are TEXT, so numeric-looking values such as Points compare as strings
     * ('10' < '9'). Only Diff may be NULL.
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
    /**
     * table_instance has the same columns as table_classement, from ID through Diff.
     */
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
     * This insert differs from DATABASE_INSERT only in Nom, which is '2' here and '1' there.
     */
    private static final String DATABASE_INSERTE = "INSERT INTO "
            + TABLE_INSTANCE + "("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") "
            + "VALUES ('1','2','1','1','1');";


    /**
     * The name and version are handed to SQLiteOpenHelper; version decides whether onUpgrade runs
     * on open.
     */
    public MaBaseSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // on exécute les requêtes CREATE TABLE puis l'insertion par défaut.

        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD2);
        db.execSQL(TABLE_INSTANCEBDD);
        // Only valid once table_instance exists, so it stays after its CREATE. onCreate runs only
        // for a database with no schema.
        db.execSQL(DATABASE_INSERT);
    }

    /**
     * Both version arguments are ignored. The first DROP has no IF EXISTS, so table_classement has
     * to be present, or execSQL throws and the remaining tables stay in place.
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
        // The DROP also clears this table's AUTOINCREMENT counter, so new rows start again at ID 1
        // once the CREATE has run.
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");

        db.execSQL(CREATE_BDD);
    };

    // vide le calendrier en recréant la table
    public void delete2(SQLiteDatabase db ){
        // This is a plain DROP TABLE, so table_calendrier must already exist when delete2 is
        // called.
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");

        db.execSQL(CREATE_BDD2);
    };

    // recrée la table instance avec une nouvelle ligne par défaut
    public void delete3(SQLiteDatabase db ){
        // The recreated table ends with one row, ID 1, whose Nom is '2' rather than the '1'
        // written by onCreate.
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");

        db.execSQL(TABLE_INSTANCEBDD);
        db.execSQL(DATABASE_INSERTE);
    };

}
