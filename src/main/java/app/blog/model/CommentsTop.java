/*
 * Immutable comment-list marker holding one comment server id. Equality and hashing use only that
 * id, so markers for the same comment are interchangeable as map keys.
 */
package app.blog.model;

import app.download.AppHelpers;

public final class CommentsTop extends CommentsAnchor {

    public final long topCommentServerId;

    public CommentsTop( long topCommentServerId) {
        this.topCommentServerId = topCommentServerId;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CommentsTop)) {
            // Also covers null, because instanceof is false for null.
            return false;
        }
        CommentsTop commentstop = (CommentsTop) other;
        return topCommentServerId == commentstop.topCommentServerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(topCommentServerId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("CommentsTop(topCommentServerId=", topCommentServerId, ")");
    }
}
