/*
 * PageEvent carrying the server id of a newly added comment, with value semantics. Two instances
 * are equal exactly when their ids match. hashCode is Long.hashCode of that same id, so it agrees
 * with equals, and toString prints the id inside a NewCommentAdded(commentServerId=...) text.
 */
package app.comments;

import app.download.AppHelpers;

public final class NewCommentAdded extends PageEvent {
    public final long commentServerId;

    public NewCommentAdded(long commentServerId) {
        this.commentServerId = commentServerId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof NewCommentAdded)) {
            return false;
        }
        NewCommentAdded newCommentAdded = (NewCommentAdded) obj;
        return this.commentServerId == newCommentAdded.commentServerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.commentServerId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("NewCommentAdded(commentServerId=", this.commentServerId, ")");
    }
}
