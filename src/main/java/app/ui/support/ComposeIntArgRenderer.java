/*
 * Re-invokes an icon composable with a stored resource id, long argument and change mask. Variants
 * 0 and 1 call SelectionToolbar.ToolbarIcon, while variant 2 and any other value call
 * ForeignKeyUtils.IconImage. Each branch sets bit 0 of the stored mask and passes it through
 * updateChangedFlags, and the Integer argument is used only so that a null fails.
 */
package app.ui.support;

import androidx.compose.runtime.RecomposeScopeImplKt;
import compose.ComposeContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import utils.ForeignKeyUtils;

public final class ComposeIntArgRenderer implements Function2 {
    public final int variant;
    public final int resId;
    /**
     * Passed unchanged as the second argument of whichever icon call the variant picks.
     */
    public final long arg;
    public final int changed;

    /**
     * The parameter order differs from the field order: resId, changed, variant, then arg.
     */
    public ComposeIntArgRenderer(int resId, int changed, int variant, long arg) {
        this.variant = variant;
        this.resId = resId;
        this.arg = arg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        ComposeContext composer = (ComposeContext) obj;
        Integer integer = (Integer) obj2;
        switch (variant) {
            case 0:
                {
                    // intValue() here and getClass() in the later branches both throw on a null
                    // Integer, and the value itself is discarded.
                    integer.intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SelectionToolbar.ToolbarIcon(resId, this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SelectionToolbar.ToolbarIcon(resId, this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    integer.getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ForeignKeyUtils.IconImage(resId, this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ForeignKeyUtils.IconImage(resId, this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
