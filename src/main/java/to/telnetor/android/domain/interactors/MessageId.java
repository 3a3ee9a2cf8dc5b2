/*
 * Content target identified by a single message id, with value equality on that id. Two instances
 * with the same id are equal and hash alike, so either can stand for the other as a map key.
 */
package to.telnetor.android.domain.interactors;

import strings.StringHelpers;
import targets.ContentTarget;

public final class MessageId extends ContentTarget {

    public final long messageId;

    public MessageId(long j) {
        this.messageId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageId)) {
            return false;
        }
        return this.messageId == ((MessageId) obj).messageId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.messageId);
    }

    @Override
    public final String toString() {
        // The text is built from the "Message(id=" prefix, the id and a closing ")".
        return StringHelpers.concatLongSuffix("Message(id=", this.messageId, ")");
    }
}
