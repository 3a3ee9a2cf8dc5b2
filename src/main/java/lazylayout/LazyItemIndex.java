/*
 * Holds a few mutable item fields and static helpers that compute the index just beyond either end
 * of a layout's visible item list. Each helper reads the last item when forward is true and the
 * first item otherwise, then steps by one in that direction.
 */
package lazylayout;

import app.callbacks3.FetchPostsLambda;
import app.ui.lazy.GridItemInfo;
import app.ui.lazy.GridLayoutInfo;

import kotlin.collections.CollectionsKt;

public final class LazyItemIndex {
    public boolean flag;
    public int index;
    public float weight;
    public int span;
    public Object value;

    public static int findAdjacentIndex(GridLayoutInfo state, boolean forward) {
        if (forward) {
            // CollectionsKt.last and first throw NoSuchElementException on an empty list, so
            // state.m must hold at least one item; a last a of 9 gives 10.
            return ((GridItemInfo) CollectionsKt.last(state.m)).a + 1;
        } else {
            return ((GridItemInfo) CollectionsKt.first(state.m)).a - 1;
        }
    }

    public static int findAdjacentSpanIndex(ListLayoutInfo state, boolean forward) {
        if (forward) {
            return ((ListItemInfo) CollectionsKt.last(state.k)).a + 1;
        } else {
            return ((ListItemInfo) CollectionsKt.first(state.k)).a - 1;
        }
    }

    public static int findAdjacentCrossIndex(GridLayoutInfo state, boolean forward) {
        if (forward) {
            GridItemInfo visibleItem = (GridItemInfo) CollectionsKt.last(state.m);
            int initialValue;
            // With Vertical orientation field u is used, otherwise v; a first item with u 0 in a
            // vertical grid gives -1.
            if (state.q == FetchPostsLambda.Vertical) {
                initialValue = visibleItem.u;
            } else {
                initialValue = visibleItem.v;
            }
            return initialValue + 1;
        }
        GridItemInfo visibleItem = (GridItemInfo) CollectionsKt.first(state.m);
        int initialValue;
        if (state.q == FetchPostsLambda.Vertical) {
            initialValue = visibleItem.u;
        } else {
            initialValue = visibleItem.v;
        }
        return initialValue - 1;
    }
}
