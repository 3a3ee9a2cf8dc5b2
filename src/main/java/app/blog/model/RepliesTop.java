/*
 * Immutable reply-list marker holding the server id of a top reply. Equality and hash depend only
 * on that id, so two markers for one reply compare equal.
 */
package app.blog.model;

import app.download.AppHelpers;

public final class RepliesTop extends RepliesAnchor {

    public final long topReplyServerId;

    public RepliesTop( long newTopReplyServerId) {
        topReplyServerId = newTopReplyServerId;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RepliesTop)) {
            // instanceof is false for null, so null is rejected here.
            return false;
        }
        RepliesTop repliestop = (RepliesTop) other;
        return topReplyServerId == repliestop.topReplyServerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(topReplyServerId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("RepliesTop(topReplyServerId=", topReplyServerId, ")");
    }
}
