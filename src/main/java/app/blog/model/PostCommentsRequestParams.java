/*
 * Request key for loading a post's comments, identified only by commentId.
 */
package app.blog.model;

import app.collectors.HashUtils;
import app.download.AppHelpers;

// The comments limit (10) and reply limit (2) are fixed and only appear in hashCode and toString.
public final class PostCommentsRequestParams {

    public final long commentId;

    public PostCommentsRequestParams( long newCommentId) {
        commentId = newCommentId;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof PostCommentsRequestParams) {
            PostCommentsRequestParams postcommentsrequestparams = (PostCommentsRequestParams) other;
            // commentId is the only field, so two params with the same id are always equal.
            if (commentId == postcommentsrequestparams.commentId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(commentId) times 31 goes into HashUtils.mixHash with 10 and 31, and
        // Integer.hashCode(2), which is 2, is added. The constants never vary, so equal ids give
        // equal hashes, as equals requires.
        return Integer.hashCode(2) + HashUtils.mixHash(10, Long.hashCode(commentId) * 31, 31);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("PostCommentsRequestParams(commentId=", commentId, ", commentsLimit=10, replyLimit=2)");
    }
}
