/*
 * Ordered list of VideoViewState entries with two lookups: the last active one, and the first one
 * that has a detached state.
 */
package app.videoview;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ViewsContainer {
    public final ArrayList views = new ArrayList();

    public final VideoViewState findTopView() {
        ArrayList arrayList = this.views;
        // Scans from the end, so a later active view wins: with [A active, B inactive, C active],
        // C is returned.
        for (int i = arrayList.size() - 1; -1 < i; i--) {
            VideoViewState videoViewState = (VideoViewState) arrayList.get(i);
            if (videoViewState.active) {
                return videoViewState;
            }
        }
        // When no view is active, the result comes from CollectionsKt.X applied to the whole list.
        return (VideoViewState) CollectionsKt.X(arrayList);
    }

    public final VideoViewState findDetachedView() {
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // Scans front to back, so the earliest non-null detachedState wins; returns null when
            // no view has one.
            if (((VideoViewState) obj).detachedState.getValue() != null) {
                return (VideoViewState) obj;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return "ViewsContainer(views=" + this.views + ")";
    }
}
