/*
 * Supplies the SQL text for a Room SharedSQLiteStatement, picked by id from eighteen fixed
 * statements that delete or update rows in Subscribers, Subscriptions, UploadFiles, Users,
 * VideoFiles, VideoFilesRecentlyWatchedPendingUpdate and VideoStreams. Room calls createQuery to
 * build the statement, and the ? placeholders are bound by position from left to right.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

public final class UpdateStatements extends androidx.room.SharedSQLiteStatement {
    /**
     * Fixed at construction, so each instance always yields one statement; any id above 16, or a
     * negative id, yields the last one.
     */
    public final int id;

    public UpdateStatements(RoomDatabase __db, int id) {
        super(__db);
        this.id = id;
    }

    @Override
    protected final String createQuery() {
        switch (this.id) {
            case 0:
                // Removes every subscriber whose position is at or beyond the bound value; for
                // example, binding 10 keeps only positions below 10.
                return "DELETE FROM Subscribers WHERE position >= ?";
            case 1:
                return "DELETE FROM Subscriptions";
            case 2:
                return "UPDATE UploadFiles SET state = ? where _id = ?";
            case 3:
                return "UPDATE UploadFiles SET state = ? where serverId = ?";
            case 4:
                return "UPDATE UploadFiles SET uploadPart = ? where _id = ?";
            case 5:
                return "DELETE FROM UploadFiles where parent = ? and parentType = ?";
            case 6:
                return "UPDATE Users SET blocked = 1 WHERE _id = ?";
            case 7:
                return "UPDATE Users SET blocked = 0 WHERE _id = ?";
            case 8:
                return "DELETE FROM VideoFilesRecentlyWatchedPendingUpdate";
            case 9:
                return "UPDATE VideoFiles SET recentlyWatchedNum = ? WHERE serverId = ?";
            case 10:
                return "UPDATE VideoFiles SET recentlyWatchedNum = ? WHERE _id = ?";
            case 11:
                return "DELETE FROM VideoFilesRecentlyWatchedPendingUpdate WHERE file = ?";
            case 12:
                return "UPDATE VideoFiles SET recentlyWatchedNum = null WHERE serverId = ?";
            case 13:
                return "UPDATE VideoFiles SET hasAccess = ?, accessLastUpdateTime = ?, accessAllowedEndTime = ?, accessStatus = ? WHERE serverId = ?";
            case 14:
                return "UPDATE VideoStreams set viewersCount = ? WHERE _id = ?";
            case 15:
                return "UPDATE VideoStreams set likesCount = ? WHERE _id = ?";
            case 16:
                // The bitwise OR sets the bits of the bound mask and leaves the other bits alone;
                // for example, flags 0b0100 with mask 0b0001 becomes 0b0101.
                return "UPDATE VideoStreams set flags = flags | ? WHERE _id = ?";
            default:
                // Takes the mask twice: (~(flags & m)) & (flags | m) equals flags XOR m, which
                // toggles those bits, so flags 0b0101 with m = 0b0011 gives 0b0110, and the third
                // ? is the _id.
                return "UPDATE VideoStreams set flags = (~(flags & ?)) & (flags | ?) WHERE _id = ?";
        }
    }
}
