/*
 * Loads a list of feed video streams, each with its related blog, level, user and photo, inside
 * one database transaction. The stream rows are read twice. A first pass gathers the related keys
 * into four LongSparseArray maps, and the DAO bulk-loads each map once. A second pass then builds
 * a VideoStreamEntity per row and pairs it with the entries looked up from those maps. The cursor
 * and the transaction are each closed in their own finally block, and the statement is released at
 * finalization.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.entities.Blog;
import app.cache.entities.Level;
import app.cache.entities.PhotoEntity;
import app.cache.entities.User;
import app.storage2.Flags32;
import app.video.FeedVideoStreamCompositeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoStreamTransactionQuery implements Callable<List<FeedVideoStreamCompositeEntity>> {
    public final FeedPageVideoStreamLinkDao dao;
    /**
     * Held for the object's lifetime and released in finalize, so call may run it more than once.
     */
    public final RoomSQLiteQuery statement;

    public VideoStreamTransactionQuery(FeedPageVideoStreamLinkDao feedPageVideoStreamLinkDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = feedPageVideoStreamLinkDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final List<FeedVideoStreamCompositeEntity> call() throws Exception {
        Cursor cursor;
        RoomDatabase roomDatabase = this.dao.getDatabase();
        // The transaction keeps the main query and the four related loads on one consistent view
        // of the data; it is ended in the outer finally whatever happens.
        roomDatabase.beginTransaction();
        try {
            // true lets DBUtil copy the rows into memory when the result is larger than one cursor
            // window, which keeps the rewind and the second pass reliable.
            cursor = DBUtil.query(roomDatabase, this.statement, true);
            try {
                // Each index is resolved by name before any row is read, so a missing column
                // throws at once, even for an empty result.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
                int blogColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blog");
                int subscriptionLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionLevel");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int daNickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "daNick");
                int flagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                int teaserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "teaser");
                int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                int vidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
                int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int publishTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
                int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int wsStreamChannelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wsStreamChannel");
                int wsChatChannelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wsChatChannel");
                int wsChatChannelPrivateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wsChatChannelPrivate");
                int wsStreamViewersChannelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wsStreamViewersChannel");
                int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int viewersCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewersCount");
                int likesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "likesCount");
                int chatSameMessageTimeoutColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatSameMessageTimeout");
                int chatAnyMessageTimeoutColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatAnyMessageTimeout");
                int serverIntIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serverIntId");
                int genColumn = CursorUtil.getColumnIndexOrThrow(cursor, "gen");
                // Each map starts with its keys bound to null. The second pass reads them back
                // with get, so a key left without a value gives null in the composite.
                LongSparseArray<Blog> blogs = new LongSparseArray<>();
                LongSparseArray<Level> levels = new LongSparseArray<>();
                LongSparseArray<User> users = new LongSparseArray<>();
                LongSparseArray<PhotoEntity> photos = new LongSparseArray<>();
                // First pass collects the keys of all related rows
                while (cursor.moveToNext()) {
                    // put overwrites an existing key, so each blog value is collected once: three
                    // streams of blog 7 leave a single key 7.
                    blogs.put(cursor.getLong(blogColumn), null);
                    Long level = cursor.isNull(subscriptionLevelColumn) ? null : Long.valueOf(cursor.getLong(subscriptionLevelColumn));
                    // Rows with a NULL level add nothing to levels.
                    if (level != null) {
                        levels.put(level, null);
                    }
                    // users and photos are keyed by the same blog column value as blogs, not by a
                    // column of their own.
                    users.put(cursor.getLong(blogColumn), null);
                    photos.put(cursor.getLong(blogColumn), null);
                }
                // Rewinds to before the first row; without it the second loop's first moveToNext
                // would find the cursor past the end and build nothing.
                cursor.moveToPosition(-1);
                // Each load runs once per call, even when the maps are empty, and only after every
                // key has been collected.
                this.dao.loadBlogs(blogs);
                this.dao.loadLevels(levels);
                this.dao.loadUsers(users);
                this.dao.loadPhotos(photos);
                // Sized to the row count, which is the final list length: one composite per stream
                // row.
                ArrayList<FeedVideoStreamCompositeEntity> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String serverId = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
                    long blog = cursor.getLong(blogColumn);
                    Long subscriptionLevel = cursor.isNull(subscriptionLevelColumn) ? null : Long.valueOf(cursor.getLong(subscriptionLevelColumn));
                    String title = cursor.getString(titleColumn);
                    String daNick = cursor.isNull(daNickColumn) ? null : cursor.getString(daNickColumn);
                    int rawFlags = cursor.getInt(flagsColumn);
                    // getClass throws a NullPointerException if the DAO's converters are null; the
                    // result is discarded and Flags32 is built directly.
                    this.dao.getConverters().getClass();
                    Flags32 bitFlags = new Flags32(rawFlags, VideoStreamEntity.StreamFlag.class);
                    String teaser = cursor.isNull(teaserColumn) ? null : cursor.getString(teaserColumn);
                    String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
                    String vid = cursor.isNull(vidColumn) ? null : cursor.getString(vidColumn);
                    String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                    long publishTime = cursor.getLong(publishTimeColumn);
                    Long startTime = cursor.isNull(startTimeColumn) ? null : Long.valueOf(cursor.getLong(startTimeColumn));
                    String wsStreamChannel = cursor.getString(wsStreamChannelColumn);
                    String wsChatChannel = cursor.getString(wsChatChannelColumn);
                    String wsChatChannelPrivate = cursor.isNull(wsChatChannelPrivateColumn) ? null : cursor.getString(wsChatChannelPrivateColumn);
                    String wsStreamViewersChannel = cursor.isNull(wsStreamViewersChannelColumn) ? null : cursor.getString(wsStreamViewersChannelColumn);
                    long createdAt = cursor.getLong(createdAtColumn);
                    int viewersCount = cursor.getInt(viewersCountColumn);
                    int likesCount = cursor.getInt(likesCountColumn);
                    int chatSameMessageTimeout = cursor.getInt(chatSameMessageTimeoutColumn);
                    int chatAnyMessageTimeout = cursor.getInt(chatAnyMessageTimeoutColumn);
                    long serverIntId = cursor.getLong(serverIntIdColumn);
                    VideoStreamEntity videoStreamEntity = new VideoStreamEntity(id, serverId, blog, subscriptionLevel, title, daNick, bitFlags, teaser, data, vid, description, publishTime, startTime, wsStreamChannel, wsChatChannel, wsChatChannelPrivate, wsStreamViewersChannel, createdAt, viewersCount, likesCount, chatSameMessageTimeout, chatAnyMessageTimeout, serverIntId);
                    videoStreamEntity.setGen(cursor.getLong(genColumn));
                    // Blog, user and photo are looked up by the blog column. The level is looked
                    // up only when subscriptionLevel is not NULL; otherwise null is passed.
                    // Example: a row with blog 7 and no level gets blogs.get(7), null,
                    // users.get(7) and photos.get(7).
                    FeedVideoStreamCompositeEntity feedVideoStreamCompositeEntity = new FeedVideoStreamCompositeEntity(videoStreamEntity, blogs.get(cursor.getLong(blogColumn)), cursor.isNull(subscriptionLevelColumn) ? null : levels.get(cursor.getLong(subscriptionLevelColumn)), users.get(cursor.getLong(blogColumn)), photos.get(cursor.getLong(blogColumn)));
                    arrayList.add(feedVideoStreamCompositeEntity);
                }
                // Marked successful only after every row is built; any exception skips this line,
                // so endTransaction ends the transaction without committing.
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Releases the prepared statement once this object is garbage collected.
        this.statement.release();
    }
}
