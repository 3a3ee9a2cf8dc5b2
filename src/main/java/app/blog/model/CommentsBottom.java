/*
 * Immutable comment-list marker holding one comment server id, with value equality: two instances
 * are equal exactly when their ids match, and the hash is Long.hashCode of that id, so both stay
 * consistent.
 */
package app.blog.model;

import app.download.AppHelpers;

public final class CommentsBottom extends CommentsAnchor {

    public final long bottomCommentServerId;

    public CommentsBottom( long bottomCommentServerId) {
        this.bottomCommentServerId = bottomCommentServerId;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CommentsBottom)) {
            return false;
        }
        CommentsBottom commentsbottom = (CommentsBottom) other;
        return bottomCommentServerId == commentsbottom.bottomCommentServerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(bottomCommentServerId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("CommentsBottom(bottomCommentServerId=", bottomCommentServerId, ")");
    }
}
