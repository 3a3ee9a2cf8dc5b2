/*
 * Table from a ScrollEdge ordinal to a fixed case number: TOP maps to 1 and BOTTOM to 2. Any other
 * constant stays 0.
 */
package app.comments;

import app.paging.ScrollEdge;

public abstract class PositionSwitchMap {
    public static final int[] $SwitchMap$app$paging$ScrollEdge;

    static {
        int[] map = new int[ScrollEdge.values().length];
        // Each NoSuchFieldError is caught on its own, so the table is still built, with 0 in that
        // slot, if a constant is absent at run time.
        try {
            map[ScrollEdge.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ScrollEdge.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$paging$ScrollEdge = map;
    }
}
