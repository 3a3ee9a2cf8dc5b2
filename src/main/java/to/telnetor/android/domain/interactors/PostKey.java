/*
 * Content target for a post within a blog. It equals another only when both postId and blogId
 * match, and its hash combines the two.
 */
package to.telnetor.android.domain.interactors;

import app.core.StringUtils;
import targets.ContentTarget;
import util.StringFormats;

public final class PostKey extends ContentTarget {

    public final long postId;

    public final long blogId;

    public PostKey(long j, long j2) {
        this.postId = j;
        this.blogId = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostKey)) {
            return false;
        }
        // The local named postId holds the other key, not an id.
        PostKey postId = (PostKey) obj;
        return this.postId == postId.postId && this.blogId == postId.blogId;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the post hash plus the blog hash. For example, postId 1 and blogId
        // 2 give 31 + 2 = 33, while the swapped ids give 62 + 1 = 63, so field order counts.
        return Long.hashCode(this.blogId) + (Long.hashCode(this.postId) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbBeginBuilder = StringUtils.beginBuilder("Post(id=", this.postId, ", blogId=");
        return StringFormats.finishWithLong(this.blogId, ")", sbBeginBuilder);
    }
}
