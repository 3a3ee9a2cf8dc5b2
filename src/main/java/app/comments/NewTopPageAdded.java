/*
 * PageEvent holding the server id of the first comment on a newly added top page. Equality
 * compares only that id, so two events for pages that start with the same comment are equal.
 * hashCode uses Long.hashCode of the id to stay consistent with equals, and toString shows the id
 * under its field name.
 */
package app.comments;

import app.download.AppHelpers;

public final class NewTopPageAdded extends PageEvent {
    public final long firstCommentFromNewPageServerId;

    public NewTopPageAdded(long firstCommentFromNewPageServerId) {
        this.firstCommentFromNewPageServerId = firstCommentFromNewPageServerId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null and every other PageEvent type.
        if (!(obj instanceof NewTopPageAdded)) {
            return false;
        }
        NewTopPageAdded newTopPageAdded = (NewTopPageAdded) obj;
        return this.firstCommentFromNewPageServerId == newTopPageAdded.firstCommentFromNewPageServerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.firstCommentFromNewPageServerId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("NewTopPageAdded(firstCommentFromNewPageServerId=", this.firstCommentFromNewPageServerId, ")");
    }
}
