/*
 * Stores PIN and email pairs in a one-table SQLite database opened through the nested PinDbHelper.
 * insertPin and deletePin each take a writable handle, run one statement and close it. getPin
 * reads back the first row through a readable handle.
 */
package app.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PinStorage {
    public final Context context;
    public SQLiteDatabase database;
    public PinDbHelper dbHelper;

    public PinStorage(Context context) {
        this.context = context;
        dbHelper = new PinDbHelper(context);
    }

    public static class PinDbHelper extends SQLiteOpenHelper {
        public PinDbHelper(Context context) {
            super(context, "fullbatterytheft.db", null, 1);
        }

        @Override 
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tablePin (pin TEXT PRIMARY KEY,email TEXT)");
        }

        @Override 
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }
    }

    public void insertPin(String str, String str2) {
        database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Concatenation turns a null argument into the text "null". Because pin is the primary
        // key, inserting an existing pin makes insert return -1 and add no row.
        contentValues.put("pin", "" + str);
        contentValues.put("email", "" + str2);
        database.insert("tablePin", null, contentValues);
        database.close();
    }

    public void deletePin(String str) {
        database = dbHelper.getWritableDatabase();
        // Rows are matched on email, so every pin saved with that email is removed.
        database.execSQL("DELETE FROM tablePin WHERE email=?", new Object[]{"" + str});
        database.close();
    }

    public String getPin() {
        try {
            Cursor rawQuery = dbHelper.getReadableDatabase().rawQuery("select * from tablePin", null);
            rawQuery.moveToFirst();
            // Yields the first row's pin, an empty string when the table is empty, or null if any
            // step throws.
            String pin = rawQuery.moveToFirst() ? rawQuery.getString(rawQuery.getColumnIndex("pin")) : "";
            rawQuery.close();
            return pin;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
