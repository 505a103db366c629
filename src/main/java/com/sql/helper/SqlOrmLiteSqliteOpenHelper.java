/*
 * Opens the SQLite file topon.db at schema version 1 through ORMLite and creates the TopOnModel
 * table when the file is first made.
 */
package com.sql.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sql.TopOnModel;

import java.sql.SQLException;

/** The app's ORMLite database: the shown ads' eCPM records (TopOnModel). */
public class SqlOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {
    public SqlOrmLiteSqliteOpenHelper(Context context) {
        super(context, "topon.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, TopOnModel.class);
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, so opening the database fails instead
            // of leaving a file without its table.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
