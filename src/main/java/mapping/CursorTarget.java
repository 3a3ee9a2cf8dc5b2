/*
 * Immutable holder pairing a CursorUtil with a text and a boxed position that may be null;
 * position stores the constructor's offsetInSelection.
 */
package mapping;

import cursors.CursorUtil;

public final class CursorTarget {
    public final CursorUtil cursor;
    public final Integer position;
    public final String text;

    public CursorTarget(CursorUtil cursor, Integer offsetInSelection, String text) {
        this.cursor = cursor;
        this.position = offsetInSelection;
        this.text = text;
    }
}
