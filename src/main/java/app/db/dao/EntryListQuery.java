/*
 * Runs one prepared Room query on the DAO's database and turns each result row into a list entry.
 * The row shape depends on the type given at construction: either key rows of text and state, or
 * stat rows that add a long third column. Each call opens and closes its own cursor, while the
 * query object is released only when this instance is finalized.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.cache.entities.DownloadFileKey;
import app.cache.entities.DownloadFileStat;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EntryListQuery implements Callable<Object> {
    // 0 reads key rows, any other value reads stat rows
    public final int type;
    /**
     * Owned by this instance and released in finalize, not after call, so call can run the same
     * query again.
     */
    public final RoomSQLiteQuery _args;
    public final DownloadFileDao dao;

    public EntryListQuery(DownloadFileDao downloadFileDao, RoomSQLiteQuery RoomSQLiteQuery, int i) {
        this.type = i;
        this.dao = downloadFileDao;
        this._args = RoomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                Cursor cursor = DBUtil.query(this.dao.database, this._args, false);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so the query must select the string first
                        // and the state text second. An empty result gives an empty list, never
                        // null.
                        arrayList.add(new DownloadFileKey(cursor.getString(0), DownloadFileDao.stringToDownloadState(cursor.getString(1))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this._args, false);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The third column is read as a long.
                        arrayList.add(new DownloadFileStat(cursor.getString(0), DownloadFileDao.stringToDownloadState(cursor.getString(1)), cursor.getLong(2)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.type) {
            case 0:
                this._args.release();
                return;
            default:
                this._args.release();
                return;
        }
    }
}
