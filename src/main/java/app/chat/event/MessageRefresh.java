/*
 * Event identified only by messageId; equality, hash and text all use it.
 */
package app.chat.event;

public final class MessageRefresh extends ChatEvent {
    public final long messageId;

    public MessageRefresh(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageRefresh)) return false;
        return this.messageId == ((MessageRefresh) other).messageId;
    }

    @Override
    public final int hashCode() {
        // Id 1L << 32 hashes to 1, since the high half is xored into the low.
        return Long.hashCode(this.messageId);
    }

    @Override
    public final String toString() {
        return "MessageRefresh(messageId=" + this.messageId + ")";
    }
}
