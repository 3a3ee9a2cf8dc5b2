/*
 * An attach event that carries a segment index, with value equality on that index: two events with
 * the same index compare equal and hash alike.
 */
package app.attach;

import app.core.StringUtils;

public final class SelectedSegment extends AttachEvent {
    public final int index;

    public SelectedSegment(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof admits only SelectedSegment objects; null also fails
        // here and returns false.
        if (!(other instanceof SelectedSegment)) {
            return false;
        }
        SelectedSegment selectedSegment = (SelectedSegment) other;
        return index == selectedSegment.index;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only the index.
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return StringUtils.surround(index, "SelectedSegment(index=", ")");
    }
}
