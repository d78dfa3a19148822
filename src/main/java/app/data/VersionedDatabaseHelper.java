/*
 * Base for helpers that share one SQLite file at version 3 and upgrade it through a migration map,
 * supplied by the subclass and keyed by the version being left.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Consumer;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按版本执行迁移的数据库助手类
 */
public abstract class VersionedDatabaseHelper extends SQLiteOpenHelper {

    public static final Logger logger = LoggerFactory.getLogger(VersionedDatabaseHelper.class);

    public VersionedDatabaseHelper(Context context) {
        super(context, "test_data.db", null, 3);
    }

    public abstract Map<Integer, Consumer<SQLiteDatabase>> getMigrations();

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        var migrations = this.getMigrations();
        // With an old version of 1 and a new version of 3, i takes 1 and then 2. Versions with no
        // entry are skipped, and the map is rebuilt on every upgrade call.
        for (int i = oldVersion; i < newVersion; i++) {
            var migration = migrations.get(i);
            if (migration == null) {
                continue;
            }

            logger.info("\u6b63\u5728\u5347\u7ea7\u6570\u636e\u5e93,\u5f53\u524d\u7248\u672c: {}", i);
            migration.accept(db);
        }
    }
}
