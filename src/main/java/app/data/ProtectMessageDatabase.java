/*
 * Stores protection-event messages in an SQLite file at schema version 3, shared through a
 * synchronized, lazily created singleton built on the application context. New files get the
 * complete table, including type, sn and unread, from onCreate. Older files are brought forward
 * one version at a time in onUpgrade, where each case handles the step away from the version it
 * matches.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报警信息数据库
 */
public final class ProtectMessageDatabase extends SQLiteOpenHelper {
    //  报警数据表
    private static final String TABLE_NAME = "protect_msg";

    public static final String CREATE_TABLE_SQL = String.format("create table IF NOT EXISTS %s(id INTEGER PRIMARY KEY,sn varchar(64),type integer not null default 0,iEEEAddr varchar(50) not null,status integer not null, msg text not null,timestamp text not null,name text,zoneType integer not null,unread integer not null default 0);", TABLE_NAME);

    public static ProtectMessageDatabase INSTANCE;

    public static synchronized ProtectMessageDatabase getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new ProtectMessageDatabase(context);
        return INSTANCE;
    }

    public ProtectMessageDatabase(Context context) {
        super(context.getApplicationContext(), "alarm_msg.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }

        int version = oldVersion;

        // Example: an upgrade from 1 to 3 runs case 1, which adds type and sn, and then case 2,
        // which adds unread if it is absent. An upgrade from 2 runs only case 2.
        while (version < newVersion) {
            switch (version) {
                case 1:
                    String alterTypeSql = String.format("alter table %s add column type integer not null default 0", TABLE_NAME);
                    String alterSnSql = String.format("alter table %s add column sn varchar(64) default null", TABLE_NAME);
                    db.execSQL(alterTypeSql);
                    db.execSQL(alterSnSql);
                    break;

                case 2:
                    // Only the column names are read from this cursor, and it is closed before any
                    // ALTER runs.
                    Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                    String[] allColumnResult = cursor.getColumnNames();
                    List<String> allColumn = new ArrayList<>(Arrays.asList(allColumnResult));
                    cursor.close();
                    // Checking first keeps this step from failing, because SQLite rejects adding a
                    // column that already exists.
                    if (!allColumn.contains("unread")) {
                        String alterUnreadSql = String.format("alter table %s add column unread integer not null default 0", TABLE_NAME);
                        db.execSQL(alterUnreadSql);
                    }
                    break;
            }
            version++;
        }
    }
}
