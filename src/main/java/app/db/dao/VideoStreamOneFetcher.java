/*
 * Fetches a single video stream row as a VideoStreamEntity. Each call runs the held Room
 * statement, converts the first row found, and yields null if the result is empty. The cursor is
 * opened and closed within one call, even when mapping throws. The statement stays held by this
 * object until finalization releases it, which leaves call free to run repeatedly.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage2.Flags32;

import java.util.concurrent.Callable;

import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoStreamOneFetcher implements Callable<VideoStreamEntity> {
    public final VideoStreamDao_Impl dao;
    /**
     * Belongs to this object for its whole life; only finalize releases it, so nothing else should
     * release it while call may still be used.
     */
    public final RoomSQLiteQuery statement;

    public VideoStreamOneFetcher(VideoStreamDao_Impl videoStreamDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = videoStreamDao2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final VideoStreamEntity call() throws Exception {
        VideoStreamEntity videoStreamEntity;
        // Passing false means the cursor is used as returned, with no in-memory copy, which
        // suffices for reading one row front to back.
        Cursor cursor = DBUtil.query(this.dao.getDatabase(), this.statement, false);
        try {
            // Every index is resolved by column name before any row is read. A result lacking any
            // of these names makes getColumnIndexOrThrow throw, empty result or not, while the
            // select order itself is free.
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
            // An empty result leaves the entity null. If more than one row matches, only the first
            // counts and the others are never looked at.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                String serverId = !cursor.isNull(serverIdColumn) ? cursor.getString(serverIdColumn) : null;
                long blog = cursor.getLong(blogColumn);
                // Kept as a boxed Long so a NULL column maps to null and not to 0. The primitive
                // time columns get no isNull check.
                Long subscriptionLevel = cursor.isNull(subscriptionLevelColumn) ? null : Long.valueOf(cursor.getLong(subscriptionLevelColumn));
                String title = cursor.getString(titleColumn);
                String daNick = cursor.isNull(daNickColumn) ? null : cursor.getString(daNickColumn);
                int rawFlags = cursor.getInt(flagsColumn);
                // getClass throws a NullPointerException if the DAO's flags converter is null;
                // nothing uses its result, and Flags32 is constructed inline below.
                this.dao.getFlagsConverter().getClass();
                // The raw int from the flags column goes in as is, paired with the StreamFlag enum
                // class.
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
                // Starts as null and is only overwritten when the column holds a value, matching
                // the ternary reads above.
                String wsStreamViewersChannel = null;
                if (!cursor.isNull(wsStreamViewersChannelColumn)) {
                    wsStreamViewersChannel = cursor.getString(wsStreamViewersChannelColumn);
                }
                long createdAt = cursor.getLong(createdAtColumn);
                int viewersCount = cursor.getInt(viewersCountColumn);
                int likesCount = cursor.getInt(likesCountColumn);
                int chatSameMessageTimeout = cursor.getInt(chatSameMessageTimeoutColumn);
                int chatAnyMessageTimeout = cursor.getInt(chatAnyMessageTimeoutColumn);
                long serverIntId = cursor.getLong(serverIntIdColumn);
                // The constructor takes its arguments by position, so they must stay in its order;
                // two neighbouring values of the same type could be swapped without any compile
                // error.
                videoStreamEntity = new VideoStreamEntity(id, serverId, blog, subscriptionLevel, title, daNick, bitFlags, teaser, data, vid, description, publishTime, startTime, wsStreamChannel, wsChatChannel, wsChatChannelPrivate, wsStreamViewersChannel, createdAt, viewersCount, likesCount, chatSameMessageTimeout, chatAnyMessageTimeout, serverIntId);
                // Not part of the constructor, so gen is applied afterwards.
                videoStreamEntity.setGen(cursor.getLong(genColumn));
            } else {
                videoStreamEntity = null;
            }
            return videoStreamEntity;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Hands the statement back through release when this object is garbage collected; before
        // that, call may execute it any number of times.
        this.statement.release();
    }
}
