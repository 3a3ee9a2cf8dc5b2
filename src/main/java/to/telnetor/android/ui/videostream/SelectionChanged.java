/*
 * Action carrying a text selection as start and end offsets. Two instances are equal only when
 * both offsets match.
 */
package to.telnetor.android.ui.videostream;

import app.core.z0_2;

public final class SelectionChanged implements VideoStreamAction {

    public final int start;

    public final int end;

    public SelectionChanged(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SelectionChanged)) {
                return false;
            } else {
                SelectionChanged other = (SelectionChanged)obj;
                if (this.start != other.start) {
                    return false;
                } else {
                    return this.end == other.end;
                }
            }
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Combines both offsets with factor 31: start 2 and end 5 give 2*31+5 = 67.
        return Integer.hashCode(this.start) * 31 + Integer.hashCode(this.end);
    }

    public final String toString() {
        // The text is built by z0_2.c from both offsets and fixed label pieces, and it reads
        // ChatMessageInputSelectionChanged rather than this class's name.
        return z0_2.c(this.start, this.end, "ChatMessageInputSelectionChanged(start=", ", end=", ")");
    }
}
