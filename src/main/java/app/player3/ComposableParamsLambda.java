/*
 * Re-invokes one of two button composables with the arguments captured at construction, when
 * called with a Composer and an Int. classId picks the target: 0 calls DBUtil.ActionButton and any
 * other value calls AppServices.TextActionButton, both with the same text, click callback and
 * masks.
 */
package app.player3;

import app.worker.DBUtil;

import app.widgets.AppServices;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ComposableParamsLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int classId;
    public final String $btnText;
    public final Function0 $onClick;

    public ComposableParamsLambda(String str, Function0 function0, int changed, int defaults, int classId) {
        this.classId = classId;
        this.$btnText = str;
        this.$onClick = function0;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched explicitly, so every other classId, negative ones included, falls to
        // the TextActionButton branch.
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                // The captured changed mask gets its lowest bit set before updateChangedFlags,
                // while the default mask is passed through unchanged.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DBUtil.ActionButton(changedFlags, this.$$default, this.$btnText, this.$onClick, (Composer) obj);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppServices.TextActionButton(changedFlags2, this.$$default, this.$btnText, this.$onClick, (Composer) obj);
                return Unit.INSTANCE;
        }
    }
}
