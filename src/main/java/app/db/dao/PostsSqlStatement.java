/*
 * Provides a Room SharedSQLiteStatement whose SQL is chosen by the type code, covering deletes and
 * updates on post, comment, chat, download, poll and stat tables. Room asks createQuery for the
 * text when it compiles the statement; the caller then binds the ? placeholders in the order they
 * appear and executes it.
 */
package app.db.dao;

public final class PostsSqlStatement extends androidx.room.SharedSQLiteStatement {

    // Selects which SQL statement this instance represents.
    public final int type;

    public PostsSqlStatement(androidx.room.RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
    }

    /**
     * Any type outside 0 to 28 returns the PostsViewingStat delete.
     */
    @Override
    protected final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM BlogsSearchResult";
            case 1:
                return "UPDATE Chats SET mute = ? WHERE _id = ?";
            case 2:
                // Seven placeholders; the row changes only when its current path equals the
                // seventh value or is NULL, so a row whose path was already set to something else
                // is left as is.
                return "UPDATE DownloadFiles SET state = ?, path = ?, size = ?, encryptionIV = ?, encryptionKeyAlias = ? WHERE _id = ? AND (path = ? OR path IS NULL)";
            case 3:
                return "UPDATE DownloadFiles SET elapsed = ? WHERE serverId = ?";
            case 4:
                return "DELETE FROM FeedPageVideoStreamLink WHERE child = ?";
            case 5:
                return "DELETE FROM Media WHERE blogId = ?";
            case 6:
                return "DELETE FROM messages WHERE chat = ? and state = ?";
            case 7:
                return "UPDATE Polls SET answer = ? WHERE _id = ?";
            case 8:
                return "DELETE FROM PostGarraLix WHERE post = ?";
            case 9:
                // Resolves the post by serverId through a subquery on Posts, removing link rows
                // for every post with that serverId.
                return "DELETE FROM PostGarraLix WHERE post IN (SELECT _id FROM Posts WHERE serverId = ?)";
            case 10:
                // This form matches top-level comments only; the next type matches a reply under a
                // given parent.
                return "DELETE FROM PostsComments WHERE postServerId = ? AND intServerId = ? AND parentIntServerId IS NULL";
            case 11:
                return "DELETE FROM PostsComments WHERE postServerId = ? AND intServerId = ? AND parentIntServerId = ?";
            case 12:
                // Trims by list position: binding 10 here removes comments at positions 10 and
                // below, while type 13 removes 10 and above.
                return "DELETE FROM PostsComments WHERE postServerId = ? AND list_position <= ?";
            case 13:
                return "DELETE FROM PostsComments WHERE postServerId = ? AND list_position >= ?";
            case 14:
                // Same trimming as types 12 and 13, but within one parent's replies by reply
                // position.
                return "DELETE FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND list_replyPosition >= ?";
            case 15:
                return "DELETE FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND list_replyPosition <= ?";
            case 16:
                // Marks the comment deleted but restorable rather than removing the row.
                return "UPDATE PostsComments SET isDeletedRestorable = 1 WHERE postServerId = ? AND intServerId = ?";
            case 17:
                // Types 17 to 20 clear the first or last flag for top-level comments (parent NULL)
                // or for one parent's replies.
                return "UPDATE PostsComments SET list_isLast = 0 WHERE postServerId = ? AND parentIntServerId is NULL";
            case 18:
                return "UPDATE PostsComments SET list_isLast = 0 WHERE postServerId = ? AND parentIntServerId = ?";
            case 19:
                return "UPDATE PostsComments SET list_isFirst = 0 WHERE postServerId = ? AND parentIntServerId = ?";
            case 20:
                return "UPDATE PostsComments SET list_isFirst = 0 WHERE postServerId = ? AND parentIntServerId is NULL";
            case 21:
                return "DELETE FROM PostsComments WHERE postServerId = ?";
            case 22:
                return "DELETE FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ?";
            case 23:
                return "DELETE FROM PostsCommentsDrafts WHERE postRowId = ?";
            case 24:
                return "DELETE FROM PostsCommentsDrafts WHERE updatedAt < ?";
            case 25:
                return "DELETE FROM BlogPagePostLink WHERE parent = ?";
            case 26:
                // Adjusts the stored comment count by one in place; no row changes when the
                // serverId matches no post.
                return "UPDATE Posts SET comments = comments + 1 WHERE serverId = ?";
            case 27:
                return "UPDATE Posts SET comments = comments - 1 WHERE serverId = ?";
            case 28:
                return "DELETE FROM PostsSales WHERE position >= ?";
            default:
                return "DELETE FROM PostsViewingStat WHERE _id < ? AND send IS NULL";
        }
    }
}
