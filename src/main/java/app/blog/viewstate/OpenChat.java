/*
 * Popup action carrying the user id of a chat to open; two instances are equal when their ids
 * match, and the hash is the id's Long hash.
 */
package app.blog.viewstate;

import app.download.AppHelpers;

public final class OpenChat extends PopupAction {
    public final long userId;

    public OpenChat(long userId) {
        this.userId = userId;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenChat)) {
            return false;
        }
        return this.userId == ((OpenChat) other).userId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.userId);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as OpenChat(userId=<id>) through a shared helper.
        return AppHelpers.concatLongSuffix("OpenChat(userId=", this.userId, ")");
    }
}
