/*
 * Holds a duration and, when invoked, calls AppUtils.showStatusContent with it and the given
 * Composer; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.core2.AppUtils;

import androidx.compose.runtime.Composer;
public final class DurationLambda implements Function2 {
    public final long duration;

    /**
     * The first int is ignored and only the long is kept. The flags sent on are fixed, whatever
     * was given here.
     */
    public DurationLambda(int i, long j) {
        this.duration = j;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The flags (androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55)) come first here, before the duration and composer.
        AppUtils.showStatusContent(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55), this.duration, composer);
        return Unit.INSTANCE;
    }
}
