/*
 * Immutable value giving a comment's position, a reply position and first/last flags. The
 * five-argument constructor and copy each take a bit mask that picks, field by field, between a
 * passed value and a fallback; equals, hashCode and toString use all four fields.
 */
package app.cache.entities;

import app.collectors.HashUtils;
import app.core.StringUtils;

public final class PostCommentListItemInfo {
    public final int position;
    public final int replyPosition;
    public final boolean isFirst;
    public final boolean isLast;

    /**
     * Each set bit replaces its argument with the default: 1 zeroes position, 2 zeroes
     * replyPosition, 4 clears isFirst, 8 clears isLast; mask 5 with (3, 7, true, true) gives (0,
     * 7, false, true).
     */
    public PostCommentListItemInfo(int position, int replyPosition, int mask, boolean isFirst, boolean isLast) {
        this((mask & 1) != 0 ? 0 : position, (mask & 2) != 0 ? 0 : replyPosition, (mask & 4) != 0 ? false : isFirst, (mask & 8) != 0 ? false : isLast);
    }

    public PostCommentListItemInfo(int position, int replyPosition, boolean isFirst, boolean isLast) {
        this.position = position;
        this.replyPosition = replyPosition;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public static PostCommentListItemInfo copy(PostCommentListItemInfo info, boolean isFirst, boolean isLast, int mask) {
        int position = info.position;
        int replyPosition = info.replyPosition;
        // Here a set bit keeps the old value instead: mask 4 keeps info.isFirst and takes the new
        // isLast; both positions are always copied.
        boolean first = (mask & 4) != 0 ? info.isFirst : isFirst;
        boolean last = (mask & 8) != 0 ? info.isLast : isLast;
        info.getClass();
        return new PostCommentListItemInfo(position, replyPosition, first, last);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostCommentListItemInfo)) {
            return false;
        }
        PostCommentListItemInfo other = (PostCommentListItemInfo) obj;
        if (this.position != other.position) {
            return false;
        }
        if (this.replyPosition != other.replyPosition) {
            return false;
        }
        if (this.isFirst != other.isFirst) {
            return false;
        }
        return this.isLast == other.isLast;
    }

    @Override
    public final int hashCode() {
        // Folds position, replyPosition and isFirst through HashUtils with multiplier 31, then
        // adds isLast's hash.
        return Boolean.hashCode(this.isLast) + HashUtils.combineBoolean(HashUtils.combineInt(this.replyPosition, Integer.hashCode(this.position) * 31, 31), this.isFirst, 31);
    }

    @Override
    public final String toString() {
        return StringUtils.appendIntPair(this.position, this.replyPosition, "PostCommentListItemInfo(position=", ", replyPosition=", ", isFirst=") + this.isFirst + ", isLast=" + this.isLast + ")";
    }
}
