/*
 * Opens powerhistory.db at schema version 1 and, when the file is first created, makes the
 * powerEvents table: an auto-increment id plus seven VARCHAR columns.
 */
package app.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PowerHistoryDbHelper extends SQLiteOpenHelper {
    public PowerHistoryDbHelper(Context context) {
        super(context, "powerhistory.db", null, 1);
    }

    @Override 
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS powerEvents( column_id INTEGER PRIMARY KEY AUTOINCREMENT, initial_percentage VARCHAR, final_percentage VARCHAR, timing_duration VARCHAR, date VARCHAR, time VARCHAR, disconnect_time VARCHAR, isCharging VARCHAR );");
    }

    /**
     * Empty, so raising the version runs no migration and leaves the table as first created.
     */
    @Override 
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
