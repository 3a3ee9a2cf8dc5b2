/*
 * Feed event carrying a user id, with equality and hash taken from that id alone.
 */
package app.blog.viewstate;

import app.download.AppHelpers;

public final class OpenChatEvent extends FeedEvent {
    public final long userId;

    public OpenChatEvent(long userId) {
        this.userId = userId;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenChatEvent)) {
            return false;
        }
        return this.userId == ((OpenChatEvent) other).userId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.userId);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed name is OpenChat, not OpenChatEvent, so its text matches that of the
        // OpenChat popup action.
        return AppHelpers.concatLongSuffix("OpenChat(userId=", this.userId, ")");
    }
}
