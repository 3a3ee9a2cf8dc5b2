/*
 * An answer event naming the position of the answer to delete. Equality, hashing and text all
 * depend on that index alone.
 */
package answers;

import app.core.StringUtils;

public final class DeleteAnswer extends AnswerEvent {

    /**
     * Position in the answer list. Nothing here checks its range, so any int is accepted,
     * including negatives.
     */
    public final int index;

    public DeleteAnswer(int _index) {
        index = _index;
    }

    @Override
    public final boolean equals(Object other) {
        Object other2 = other;

        if (this == other2) {
            return true;
        }

        if (!(other2 instanceof DeleteAnswer)) {
            return false;
        }

        DeleteAnswer that = (DeleteAnswer) other2;

        return index == that.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        int index = this.index;
        return StringUtils.formatInt(index, "DeleteAnswer(index=", ")");
    }
}
