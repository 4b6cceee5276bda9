/*
 * Defines the schema behind ClassementSixNations as a SQLiteOpenHelper. onCreate builds
 * table_classement, table_calendrier and table_instance and seeds one instance row, and onUpgrade
 * drops all three and rebuilds them. delete, delete2 and delete3 each reset one table on the
 * handle they receive.
 */
package drarerel.test.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MABaseSixNations extends SQLiteOpenHelper {

    private static final String TABLE_INSTANCE = "table_instance";
    private static final String COL_INSTANCE = "instance";

    private static final String TABLE_CLASSEMENT = "table_classement";
    private static final String COL_ID2 = "ID";
    private static final String COL_RANG = "Rang";
    private static final String COL_NOM = "Nom";
    private static final String COL_POINTS = "Points";
    private static final String COL_JOUE = "Joue";
    private static final String COL_DIFF = "Diff";
    /**
     * table_instance copies the table_classement layout, so ClassementSixNations reads both with
     * one projection; Diff is the only column that may be null.
     */
    private static final String TABLE_INSTANCEBDD = "CREATE TABLE " + TABLE_INSTANCE + " ("
            + COL_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_RANG + " TEXT NOT NULL, "
            + COL_NOM  + " TEXT NOT NULL, " + COL_POINTS + " TEXT NOT NULL, "
            + COL_JOUE + " TEXT NOT NULL, " + COL_DIFF + " TEXT ); ";

    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_CLASSEMENT + " ("
            + COL_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_RANG + " TEXT NOT NULL, "
            + COL_NOM  + " TEXT NOT NULL, " + COL_POINTS + " TEXT NOT NULL, "
            + COL_JOUE + " TEXT NOT NULL, " + COL_DIFF + " TEXT ); ";

    private static final String TABLE_CALENDRIER = "table_calendrier";
    private static final String COL_ID = "ID";
    private static final String COL_EQUIPE1 = "Equipe1";
    private static final String COL_EQUIPE2 = "Equipe2";
    private static final String COL_DATE = "Date";
    private static final String COL_HEURE = "Heure";
    private static final String COL_SCORE = "Score";
    /**
     * Every calendar column is NOT NULL, which is why the four-argument InsertMatch stores an
     * empty Score.
     */
    private static final String CREATE_BDD2 = "CREATE TABLE " + TABLE_CALENDRIER + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_EQUIPE1 + " TEXT NOT NULL, "
            + COL_EQUIPE2 + " TEXT NOT NULL, " + COL_DATE + " TEXT NOT NULL, "
            + COL_HEURE + " TEXT NOT NULL, " + COL_SCORE + " TEXT NOT NULL );";

    /**
     * Seed row written by onCreate with every field '1'. DATABASE_INSERTE differs only in Nom,
     * '2', and is written by delete3, so getInstance(1) shows which of the two ran last.
     */
    private static final String DATABASE_INSERT="INSERT INTO "+ TABLE_INSTANCE+"("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") VALUES ('1','1','1','1','1');";
    private static final String DATABASE_INSERTE="INSERT INTO "+ TABLE_INSTANCE+"("+COL_RANG+", "+COL_NOM+","+COL_POINTS+","+COL_JOUE+","+COL_DIFF+") VALUES ('1','2','1','1','1');";

    public MABaseSixNations(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; the seed insert must follow the
        // CREATE of table_instance.
        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD2);
        db.execSQL(TABLE_INSTANCEBDD);
        db.execSQL(DATABASE_INSERT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the constructor's version exceeds the stored one; every row is discarded, then
        // onCreate rebuilds the tables and the seed row.
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALENDRIER + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANCE + ";");
        onCreate(db);
    }

    public void delete(SQLiteDatabase db){
        // Dropping and recreating empties the table in one step while the caller's handle stays
        // open.
        db.execSQL("DROP TABLE " + TABLE_CLASSEMENT + ";");
        db.execSQL(CREATE_BDD);
    }
    public void delete2(SQLiteDatabase db){
        db.execSQL("DROP TABLE " + TABLE_CALENDRIER + ";");
        db.execSQL(CREATE_BDD2);
    }
    /**
     * Unlike onCreate, reseeds with DATABASE_INSERTE rather than DATABASE_INSERT.
     */
    public void delete3(SQLiteDatabase db){
        db.execSQL("DROP TABLE " + TABLE_INSTANCE + ";");
        db.execSQL(TABLE_INSTANCEBDD);
        db.execSQL(DATABASE_INSERTE);
    }
}
