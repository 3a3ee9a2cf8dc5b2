/*
 * Event identified only by messageId, which alone decides equality, hash and text.
 */
package app.chat.event;

public final class MessageDonationRefresh extends ChatEvent {
    public final long messageId;

    public MessageDonationRefresh(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageDonationRefresh)) return false;
        return this.messageId == ((MessageDonationRefresh) other).messageId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode xors the two 32-bit halves, so id 5 hashes to 5.
        return Long.hashCode(this.messageId);
    }

    @Override
    public final String toString() {
        return "MessageDonationRefresh(messageId=" + this.messageId + ")";
    }
}
