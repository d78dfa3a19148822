/*
 * Backs the device table at schema version 3 and hands out one shared instance through
 * double-checked locking on a volatile field. New files get the full table from onCreate, and
 * older files get their missing columns from the migrations map.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备数据表
 */
public final class DeviceDatabase extends VersionedDatabaseHelper {

    public static DeviceDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceDatabase.class) {
                if (instance == null) {
                    instance = new DeviceDatabase(context);
                }
            }
        }
        return instance;
    }

    public static volatile DeviceDatabase instance;

    public DeviceDatabase(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    public Map<Integer, Consumer<SQLiteDatabase>> getMigrations() {
        // Keys are the version being left. An upgrade from 1 to 3 runs key 1 (name) and then key 2
        // (type), and an upgrade from 2 to 3 runs only key 2.
        var migrations = new HashMap<Integer, Consumer<SQLiteDatabase>>();
        migrations.put(1, new AddNameColumnMigration(this));
        migrations.put(2, new AddTypeColumnMigration(this));
        return migrations;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists device (id serial,sn varchar(64) not null,name varchar(64) not null,type integer not null)");
    }
}
