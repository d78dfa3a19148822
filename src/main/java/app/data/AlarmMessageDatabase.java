/*
 * Opens an alarm-message SQLite file at schema version 1 through a lazily created singleton, and
 * creates the message table the first time the file is opened. The upgrade hook walks the version
 * from old toward new, but its switch has no cases, so no step changes the schema.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 报警信息数据库
 */
public final class AlarmMessageDatabase extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "alarm_msg_kp1c6";

    public static final String CREATE_TABLE_SQL
            = String.format("create table IF NOT EXISTS %s(id INTEGER PRIMARY KEY,sn varchar(64),userId varchar(64) not null,title varchar(64) not null, content text, timestamp text not null,unread integer not null default 0);", TABLE_NAME);

    public static AlarmMessageDatabase INSTANCE;

    public static synchronized AlarmMessageDatabase getInstance(Context context) {
        // getInstance is synchronized, so two threads racing on the first call still end up
        // sharing one helper.
        if (INSTANCE == null) {
            INSTANCE = new AlarmMessageDatabase(context);
        }
        return INSTANCE;
    }

    public AlarmMessageDatabase(Context context) {
        super(context, "alarm_message.db", null, 1);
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

        while (version < newVersion) {
            switch (version) {
            }
            version++;
        }
    }
}
