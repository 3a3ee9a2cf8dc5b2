/*
 * Action identified only by messageId; equality, hash and text use it alone.
 */
package app.chat.event;

public final class SendDonationMessage extends SubscriptionAction {
    public final long messageId;

    public SendDonationMessage(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SendDonationMessage)) return false;
        return this.messageId == ((SendDonationMessage) other).messageId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode xors the high half into the low, so id -1 hashes to 0, the same as id 0.
        return Long.hashCode(this.messageId);
    }

    @Override
    public final String toString() {
        return "SendDonationMessage(messageId=" + this.messageId + ")";
    }
}
