/*
 * Keeps the single player record in a SQLite table. onCreate builds the table and seeds row 1 with
 * empty strings. getTable reads a row by id. updateTable overwrites fio, bal and poslv together,
 * so a caller must pass every value it wants kept.
 */
package talvetix.g.topishmoklar_uyini;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The player's record. Row 1 of the one table holds fio (the level), bal (the coins) and poslv,
 * all empty on a new install.
 */
public class ControlSQLite extends SQLiteOpenHelper {

    private static final String TABLE = "player";

    public ControlSQLite(Context context) {
        super(context, "topishmoklar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, fio TEXT, bal TEXT, poslv TEXT)");
        // update never inserts, so writes to row 1 only take effect because this seed row exists.
        db.insert(TABLE, null, row(1, "", "", ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row as columns id, fio, bal, poslv, in that order. */
    public Cursor getTable(long id) {
        // Columns are TEXT, so level and coins come back as strings. The id is bound as a
        // parameter rather than joined into the SQL.
        return getReadableDatabase().rawQuery("SELECT id, fio, bal, poslv FROM " + TABLE + " WHERE id = ?",
                new String[]{String.valueOf(id)});
    }

    public void updateTable(Integer id, String fio, String bal, String poslv) {
        getWritableDatabase().update(TABLE, row(id, fio, bal, poslv), "id = ?",
                new String[]{String.valueOf(id)});
    }

    private static ContentValues row(Integer id, String fio, String bal, String poslv) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("fio", fio);
        values.put("bal", bal);
        values.put("poslv", poslv);
        return values;
    }
}
