/*
 * Value object, carried as a VideoStreamAction, that records whether the chat input is resumed.
 * Two instances are equal exactly when their isResumed flags match, and the hash depends on that
 * flag alone.
 */
package to.telnetor.android.ui.videostream;

public final class ChatInputResumedState implements VideoStreamAction {
    public final boolean isResumed;

    public ChatInputResumedState(boolean isResumed) {
        this.isResumed = isResumed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof ChatInputResumedState)) {
            return false;
        }

        ChatInputResumedState otherState = (ChatInputResumedState) other;

        return isResumed == otherState.isResumed;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isResumed);
    }

    @Override
    public final String toString() {
        return "ChatInputResumedChange(isResumed=" + isResumed + ")";
    }
}
