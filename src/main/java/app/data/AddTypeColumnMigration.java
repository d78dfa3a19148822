/*
 * Adds a non-null integer type column to the device table with default 0 for existing rows, and
 * DeviceDatabase runs it when upgrading from version 2.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

public final class AddTypeColumnMigration implements Consumer<SQLiteDatabase> {

    public AddTypeColumnMigration(DeviceDatabase helper) {
        this.helper = helper;
    }

    public final DeviceDatabase helper;

    @Override
    public void accept(SQLiteDatabase db) {
        db.execSQL("alter table device add column type integer not null default 0");
    }
}
