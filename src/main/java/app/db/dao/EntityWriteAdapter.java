/*
 * Supplies Room with one delete or update statement per instance, picked by the type code, and
 * binds an entity's fields into it. Room takes the SQL text from createQuery and calls bind for
 * each entity it writes, so the type given to the constructor must match both the table and the
 * entity class passed in. Updates use UPDATE OR IGNORE, so a row that would break a constraint is
 * skipped instead of aborting the write.
 */
package app.db.dao;

import app.cache.entities.Tag;
import app.cache.entities.Target;
import app.cache.entities.User;

import to.telnetor.android.data.db.entities.UploadFileEntity;
import to.telnetor.android.data.db.entities.VideoFileEntity;
import to.telnetor.android.data.db.entities.VideoFileRecentlyWatchedPendingUpdateEntity;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class EntityWriteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {

    // Selects which statement and binding this adapter instance uses.
    public final int type;

    /**
     * The type fixes both the SQL and the entity cast used in bind for the adapter's whole
     * lifetime.
     */
    public EntityWriteAdapter(androidx.room.RoomDatabase roomDatabase, boolean flag, int type) {
        super(roomDatabase);
        this.type = type;
    }

    @Override
    protected final String createQuery() {
        // Types 0, 4 and 7 are updates and the rest are deletes by _id; any value not listed,
        // including negatives, yields the VideoStreams delete.
        switch (this.type) {
            case 0:
                return "UPDATE OR IGNORE `Tags` SET `title` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?";
            case 1:
                return "DELETE FROM `Targets` WHERE `_id` = ?";
            case 2:
                return "DELETE FROM `UploadFiles` WHERE `_id` = ?";
            case 3:
                return "DELETE FROM `Users` WHERE `_id` = ?";
            case 4:
                return "UPDATE OR IGNORE `Users` SET `avatar` = ?,`name` = ?,`email` = ?,`hasAvatar` = ?,`blocked` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?";
            case 5:
                return "DELETE FROM `VideoFiles` WHERE `_id` = ?";
            case 6:
                return "DELETE FROM `VideoFilesRecentlyWatchedPendingUpdate` WHERE `_id` = ?";
            case 7:
                return "UPDATE OR IGNORE `VideoFilesRecentlyWatchedPendingUpdate` SET `_id` = ?,`file` = ?,`gen` = ? WHERE `_id` = ?";
            default:
                return "DELETE FROM `VideoStreams` WHERE `_id` = ?";
        }
    }

    @Override
    protected final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // Parameter positions start at 1 and must follow the order of the ? marks in createQuery
        // for the same type; an entity of the wrong class for the type fails the cast.
        switch (this.type) {
            case 0:
                Tag tag = (Tag) obj;
                statement.bindString(1, tag.getTitle());
                statement.bindLong(2, tag.get_id());
                // A null serverId is bound with bindNull so the column receives SQL NULL.
                if (tag.getServerId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tag.getServerId());
                }
                statement.bindLong(4, tag.getGen());
                // The fifth placeholder is the WHERE key, so _id is bound a second time to target
                // the row it came from.
                statement.bindLong(5, tag.get_id());
                return;
            case 1:
                statement.bindLong(1, ((Target) obj).get_id());
                return;
            case 2:
                statement.bindLong(1, ((UploadFileEntity) obj).get_id());
                return;
            case 3:
                statement.bindLong(1, ((User) obj).get_id());
                return;
            case 4:
                // Nine placeholders: positions 1 to 8 fill the SET list in order and 9 is the
                // WHERE _id; the two booleans are stored as 1 or 0.
                User user = (User) obj;
                statement.bindLong(1, user.getLocalId());
                statement.bindString(2, user.getName());
                statement.bindString(3, user.getAvatarUrl());
                statement.bindLong(4, user.isBlocked() ? 1L : 0L);
                statement.bindLong(5, user.isVerified() ? 1L : 0L);
                statement.bindLong(6, user.get_id());
                if (user.getServerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getServerId());
                }
                statement.bindLong(8, user.getGen());
                statement.bindLong(9, user.get_id());
                return;
            case 5:
                statement.bindLong(1, ((VideoFileEntity) obj).get_id());
                return;
            case 6:
                statement.bindLong(1, ((VideoFileRecentlyWatchedPendingUpdateEntity) obj).get_id());
                return;
            case 7:
                VideoFileRecentlyWatchedPendingUpdateEntity videoFileRecentlyWatchedPendingUpdateEntity = (VideoFileRecentlyWatchedPendingUpdateEntity) obj;
                // Four placeholders: _id, file id and gen for SET, then _id again for WHERE.
                statement.bindLong(1, videoFileRecentlyWatchedPendingUpdateEntity.get_id());
                statement.bindLong(2, videoFileRecentlyWatchedPendingUpdateEntity.getFileId());
                statement.bindLong(3, videoFileRecentlyWatchedPendingUpdateEntity.getGen());
                statement.bindLong(4, videoFileRecentlyWatchedPendingUpdateEntity.get_id());
                return;
            default:
                statement.bindLong(1, ((VideoStreamEntity) obj).get_id());
                return;
        }
    }
}
