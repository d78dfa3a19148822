/*
 * Handles three buttons of the database demo by mode: 0 inserts 50 sample rows, 1 re-reads the
 * table, and any other mode deletes every row. Each branch then rebuilds the fragment's items list
 * in place and notifies its adapter, since the adapter was built over that same list object.
 */
package demo;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.DeviceDatabase;
import app.util.ContentUtils;

public final class DatabaseClickListener implements View.OnClickListener {
    public final DatabaseDemoFragment fragment;
    public final int mode;

    public DatabaseClickListener(DatabaseDemoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:{
                final DatabaseDemoFragment databaseDemoFragment1=fragment;
                int defaultFlag=DatabaseDemoFragment.defaultFlag;
                // insert into device(sn,name,type) values(?,?,?)
                final SQLiteDatabase sdb = DeviceDatabase.getInstance(databaseDemoFragment1.getContext()).getWritableDatabase();
                // Rows get sn "0" to "49", type 0 to 49 and a name from ContentUtils.concatInt;
                // each further click adds another 50 rows.
                for (int i = 0; i < 50; i++) {
                    sdb.execSQL("insert into device(sn, name, type) values(?, ?, ?)", new Object[]{String.valueOf(i), ContentUtils.concatInt("test", i), i});
                }

                // Refills the same list the SimpleAdapter was built on, then notifyDataSetChanged
                // redraws the view from the new rows.
                databaseDemoFragment1.items.clear();
                databaseDemoFragment1.items.addAll(databaseDemoFragment1.queryDevices());
                databaseDemoFragment1.adapter.notifyDataSetChanged();
                break;
            }
            case 1:{
                final DatabaseDemoFragment databaseDemoFragment2=fragment;
                int defaultFlag=DatabaseDemoFragment.defaultFlag;
                databaseDemoFragment2.queryDevices();
                databaseDemoFragment2.items.clear();
                databaseDemoFragment2.items.addAll(databaseDemoFragment2.queryDevices());
                databaseDemoFragment2.adapter.notifyDataSetChanged();
                break;
            }
            default:{
                final DatabaseDemoFragment databaseDemoFragment3=fragment;
                int defaultFlag=DatabaseDemoFragment.defaultFlag;
                // delete from device
                final SQLiteDatabase sdb = DeviceDatabase.getInstance(databaseDemoFragment3.getContext()).getWritableDatabase();

                // Removes all rows, so the list is simply cleared without running a new query.
                sdb.execSQL("delete from device");

                databaseDemoFragment3.items.clear();
                databaseDemoFragment3.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
