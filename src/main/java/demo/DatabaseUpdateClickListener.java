/*
 * Handles two buttons of the database demo: mode 0 prefixes the names of rows with type below 20,
 * and any other mode deletes those rows. Both then refill the fragment's items and notify its
 * adapter.
 */
package demo;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.DeviceDatabase;

public final class DatabaseUpdateClickListener implements View.OnClickListener {
    public final DatabaseDemoFragment fragment;
    public final int mode;

    public DatabaseUpdateClickListener(DatabaseDemoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Threshold shared by both branches: only rows with type under 20 are affected, so after
        // the 50-row insert, types 0 to 19 match.
        final Integer n = Integer.valueOf(20);
        switch (this.mode){
            case 0:{
                final DatabaseDemoFragment databaseDemoFragment3=fragment;
                int defaultFlag=DatabaseDemoFragment.defaultFlag;
                final SQLiteDatabase sdb = DeviceDatabase.getInstance(databaseDemoFragment3.getContext()).getWritableDatabase();

                // SQLite's || concatenates, so "test3" becomes "changed:test3", and each further
                // click adds another "changed:" in front.
                sdb.execSQL("update device set name = ?||name where type < ?", new Object[]{"changed:", n});

                databaseDemoFragment3.items.clear();
                databaseDemoFragment3.items.addAll(databaseDemoFragment3.queryDevices());
                databaseDemoFragment3.adapter.notifyDataSetChanged();
                break;
            }
            default:{
                final DatabaseDemoFragment databaseDemoFragment1=fragment;
                int defaultFlag=DatabaseDemoFragment.defaultFlag;
                // delete from device where type < ?

                final SQLiteDatabase sdb = DeviceDatabase.getInstance(databaseDemoFragment1.getContext()).getWritableDatabase();
                // After the sample insert, this leaves the rows with types 20 to 49.
                sdb.execSQL("delete from device where type < ?", new Object[]{n});

                databaseDemoFragment1.items.clear();
                databaseDemoFragment1.items.addAll(databaseDemoFragment1.queryDevices());
                databaseDemoFragment1.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
