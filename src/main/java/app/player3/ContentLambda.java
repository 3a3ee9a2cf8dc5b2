/*
 * Re-invokes a composable that takes a RootViewModel2, a Composer and a changed mask, using the
 * view model and mask captured at construction. classId 0 targets DBUtil.PlayerContent and any
 * other value AudioQueueScreens.QueueHeader. Both take the Composer before the mask.
 */
package app.player3;

import app.worker.DBUtil;

import app.events2.RootViewModel2;

import app.ui6.AudioQueueScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ContentLambda implements Function2 {
    public final int $$changed;
    public final int classId;
    public final RootViewModel2 $source;

    public ContentLambda(RootViewModel2 rootViewModel2, int changed, int classId) {
        this.classId = classId;
        this.$source = rootViewModel2;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a captured mask of 4 becomes 5 once 1 is OR-ed in, and 5 goes through
                // updateChangedFlags before the call.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DBUtil.PlayerContent(this.$source, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AudioQueueScreens.QueueHeader(this.$source, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
