package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageDatabaseTest {

    @Test
    public void createsTheAlarmTableOnceAndKeepsRows() {
        AlarmMessageDatabase db = AlarmMessageDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertSame(db, AlarmMessageDatabase.getInstance(RuntimeEnvironment.getApplication()));
        SQLiteDatabase w = db.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("sn", "SN1");
        row.put("userId", "u1");
        row.put("title", "Overheat");
        row.put("timestamp", "1700000000");
        w.insertOrThrow("alarm_msg_kp1c6", null, row);
        try (Cursor c = w.rawQuery("select unread from alarm_msg_kp1c6 where sn = ?", new String[]{"SN1"})) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
