/*
 * Defines and maintains one SQLite database of three text-only tables: table_classement,
 * table_calendrier and table_instance. Android's SQLiteOpenHelper runs onCreate when the named
 * database is first created, and onUpgrade when the version given to the constructor is higher
 * than the stored one. onUpgrade drops all three tables and calls onCreate again, so upgrading
 * wipes the data. delete and delete2 each empty one table by dropping and recreating it. delete3
 * and delete4 rebuild table_instance and seed a single row whose Nom is '2' or '3', where onCreate
 * seeds '1'.
 */
package drarerel.test.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseHcup extends SQLiteOpenHelper {

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID = "ID";
    private static final String COL_NOM = "Nom";
    private static final String COL_RANG = "Rang";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    /**
     * All data columns are TEXT, so numeric-looking values compare as strings: '10' sorts before
     * '9'. Diff is nullable and the other four columns are NOT NULL.
     */
    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_CLASSEMENT + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_RANG + " TEXT NOT NULL, " + COL_NOM
            + " TEXT NOT NULL, " + COL_POINTS + " TEXT NOT NULL, " + COL_JOUE + " TEXT NOT NULL, " + COL_DIFF + " TEXT ); ";

    private static final String TABLE_INSTANCE = "table_instance";
    private static final String COL_INSTANCE = "instance";
    private static final String COL_ID2 = "ID";
    private static final String TABLE_INSTANCEBDD = "CREATE TABLE " + TABLE_INSTANCE + " ("
            + COL_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_RANG + " TEXT NOT NULL, " + COL_NOM
            + " TEXT NOT NULL, " + COL_POINTS + " TEXT NOT NULL, " + COL_JOUE + " TEXT NOT NULL, " + COL_DIFF + " TEXT ); ";
    /**
     * Seed row with every column set to '1'. onCreate executes it right after creating
     * table_instance.
     */
    private static final String DATABASE_INSERT = "INSERT INTO " + TABLE_INSTANCE + "(" + COL_RANG + ", " + COL_NOM
            + "," + COL_POINTS + "," + COL_JOUE + "," + COL_DIFF + ") VALUES ('1','1','1','1','1');";

    private static final String DATABASE_INSERTE = "INSERT INTO " + TABLE_INSTANCE + "(" + COL_RANG + ", " + COL_NOM
            + "," + COL_POINTS + "," + COL_JOUE + "," + COL_DIFF + ") VALUES ('1','2','1','1','1');";

    private static final String DATABASE_INSERTE2 = "INSERT INTO " + TABLE_INSTANCE + "(" + COL_RANG + ", " + COL_NOM
            + "," + COL_POINTS + "," + COL_JOUE + "," + COL_DIFF + ") VALUES ('1','3','1','1','1');";

    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String COL_EQUIPE1 = "Equipe1";
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final String COL_DATE = "Date";
    private static final String COL_HEURE = "Heure";
    private static final String COL_SCORE = "Score";
    /**
     * The key column is "ID" via COL_ID2. All five data columns are NOT NULL, so an insert without
     * Score is rejected.
     */
    private static final String CREATE_BDD2 = "CREATE TABLE " + TABLE_CALENDRIER + " ("
            + COL_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_EQUIPE1 + " TEXT NOT NULL, " + COL_EQUIPE2
            + " TEXT NOT NULL, " + COL_DATE + " TEXT NOT NULL, " + COL_HEURE + " TEXT NOT NULL, " + COL_SCORE + " TEXT NOT NULL );";

    /**
     * A null name makes SQLiteOpenHelper use an in-memory database. Bumping version is what routes
     * an existing database through onUpgrade.
     */
    public MaBaseHcup(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs inside the transaction SQLiteOpenHelper opens around creation, so a failing
        // statement rolls back every table made here.
        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD2);
        db.execSQL(TABLE_INSTANCEBDD);
        // The insert depends on the CREATE just before it, so the two stay in this order.
        db.execSQL(DATABASE_INSERT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped before onCreate runs again. Any survivor would make its
        // CREATE TABLE fail and abort the upgrade.
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");
        // onCreate recreates every table, so the others must go too
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLASSEMENT + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANCE + ";");
        onCreate(db);
    }

    /**
     * Empties table_classement: the DROP discards the rows, and CREATE_BDD restores the same
     * schema that onCreate builds.
     */
    public void delete(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");
        db.execSQL(CREATE_BDD);
    }
    /**
     * Same drop-then-create reset for table_calendrier.
     */
    public void delete2(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");
        db.execSQL(CREATE_BDD2);
    }
    /**
     * Afterwards table_instance holds exactly one row, with Nom '2' and the other four columns
     * '1'.
     */
    public void delete3(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");
        db.execSQL(TABLE_INSTANCEBDD);
        String insert = "INSERT INTO " + TABLE_INSTANCE + "(" + COL_RANG + ", " + COL_NOM
                + "," + COL_POINTS + "," + COL_JOUE + "," + COL_DIFF + ") VALUES ('1','2','1','1','1');";
        db.execSQL(insert);
    }

    /**
     * Identical to delete3 except that the single reseeded row has Nom '3'.
     */
    public void delete4(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");
        db.execSQL(TABLE_INSTANCEBDD);
        String insert = "INSERT INTO " + TABLE_INSTANCE + "(" + COL_RANG + ", " + COL_NOM
                + "," + COL_POINTS + "," + COL_JOUE + "," + COL_DIFF + ") VALUES ('1','3','1','1','1');";
        db.execSQL(insert);
    }
}
