/*
 * Value event holding start and end; both fields decide equality, hash and text.
 */
package app.chat.event;

public final class SelectionChanged extends ValueEvent {
    public final int start;
    public final int end;

    public SelectionChanged(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectionChanged)) return false;
        SelectionChanged selectionChanged = (SelectionChanged) other;
        return this.start == selectionChanged.start && this.end == selectionChanged.end;
    }

    @Override
    public final int hashCode() {
        // Start 2 and end 5 hash to 2 * 31 + 5 = 67, while start 5 and end 2 give 157, so order
        // matters.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        return "SelectionChanged(start=" + this.start + ", end=" + this.end + ")";
    }
}
