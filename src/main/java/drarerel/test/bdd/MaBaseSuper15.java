/*
 * Manages a three-table SQLite schema through Android's SQLiteOpenHelper, holding each table's
 * columns and SQL as constants. The helper runs onCreate for a database without a schema, creating
 * the tables and seeding table_instance. When the stored version is lower than the one given to
 * the constructor, onUpgrade drops all tables and delegates to onCreate, so upgrades keep no data.
 * The delete methods each take an open database and recreate one table, emptying it; delete3 seeds
 * it with a row of its own.
 */
package drarerel.test.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSuper15 extends SQLiteOpenHelper {

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    /**
     * Apart from the ID key, every column is TEXT, so sorting Rang or Points is by string order,
     * for example '10' before '9'. Diff alone is nullable.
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
     * This table uses exactly the column list of table_classement.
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
     * Its only difference from DATABASE_INSERT is Nom '2', which marks a row written by delete3.
     */
    private static final String DATABASE_INSERTE = "INSERT INTO "
            + TABLE_INSTANCE + "("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") "
            + "VALUES ('1','2','1','1','1');";


    /**
     * name is the database file used by SQLiteOpenHelper, and version is compared with the stored
     * version to decide if onUpgrade runs.
     */
    public MaBaseSuper15(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD2);
        db.execSQL(TABLE_INSTANCEBDD);
        // Depends on table_instance already existing, so it must follow the CREATE above. It leaves one
        // row with Nom '1'.
        db.execSQL(DATABASE_INSERT);
    }

    /**
     * The stored data is discarded whatever oldVersion and newVersion are. Because the first drop
     * has no IF EXISTS, table_classement must exist, or execSQL throws before the other two drops.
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
        // With the table dropped, its AUTOINCREMENT sequence is gone too, so IDs restart at 1 in
        // the table the CREATE rebuilds.
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");

        db.execSQL(CREATE_BDD);
    };

    // vide le calendrier en recréant la table
    public void delete2(SQLiteDatabase db ){
        // Without IF EXISTS, this needs table_calendrier to be present.
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");

        db.execSQL(CREATE_BDD2);
    };

    // recrée la table instance avec une nouvelle ligne par défaut
    public void delete3(SQLiteDatabase db ){
        // Leaves table_instance with one row at ID 1 and Nom '2'.
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");

        db.execSQL(TABLE_INSTANCEBDD);
        db.execSQL(DATABASE_INSERTE);
    };

}
