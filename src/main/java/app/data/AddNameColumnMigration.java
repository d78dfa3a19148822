/*
 * Adds a non-null name column to the device table and fills rows already present with a default,
 * and DeviceDatabase runs it when upgrading from version 1.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

public final class AddNameColumnMigration implements Consumer<SQLiteDatabase> {

    public AddNameColumnMigration(DeviceDatabase helper) {
        this.helper = helper;
    }

    public final DeviceDatabase helper;

    @Override
    public void accept(SQLiteDatabase db) {
        db.execSQL("alter table device add column name varchar(64) not null default 'unkonwn'");
    }
}
