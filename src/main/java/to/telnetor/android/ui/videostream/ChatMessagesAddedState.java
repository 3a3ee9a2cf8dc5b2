/*
 * Holds one int snapshot and gives it value semantics. equals compares only that int, and hashCode
 * returns Integer.hashCode of it, which is the int itself. For example, a snapshot of 7 hashes to
 * 7 and equals any other instance holding 7.
 */
package to.telnetor.android.ui.videostream;

public final class ChatMessagesAddedState { // ChatMessageAddedState
    /**
     * Final, so an instance's hash never changes after construction.
     */
    public final int chatMessagesAdditionIndexSnapshot;

    public ChatMessagesAddedState(int chatMessagesAdditionIndexSnapshot) {
        this.chatMessagesAdditionIndexSnapshot = chatMessagesAdditionIndexSnapshot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ChatMessagesAddedState)) {
            return false;
        }

        ChatMessagesAddedState otherState = (ChatMessagesAddedState) other;

        return chatMessagesAdditionIndexSnapshot ==
                otherState.chatMessagesAdditionIndexSnapshot;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(chatMessagesAdditionIndexSnapshot);
    }

    @Override
    public final String toString() {
        return "ChatMessageAddedState(chatMessagesAdditionIndexSnapshot="
                + chatMessagesAdditionIndexSnapshot
                + ")";
    }
}
