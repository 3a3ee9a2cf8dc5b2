/*
 * Calls one of two composables again with stored nullable Long bounds and select and dismiss
 * callbacks: kind 0 calls UiHelpers.IntRangeEditor and any other kind calls d_2.c. Both paths
 * rebuild the change bits from 1 alone, and the changed argument is only cast to Integer, which
 * throws on null.
 */
package app.ui3;

import app.ui.compose2.UiHelpers;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
public final class RangeLambda implements Function2 {
    public final int kind;
    /**
     * Boxed and nullable, and passed through unchanged, so an absent bound reaches the composable
     * as null.
     */
    public final Long startMillis;
    public final Long endMillis;
    public final Function1 onSelect;
    public final Function0 onDismiss;

    /**
     * The fifth parameter is ignored; the last one sets kind and so decides the branch.
     */
    public RangeLambda(Long startMillis, Long endMillis, Function1 onSelect, Function0 onDismiss, int unused, int kind) {
        this.kind = kind;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        Composer composer = (Composer) value;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0: {
                // Stored flags play no part here; the change bits always come from 1.
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.IntRangeEditor(startMillis, endMillis, onSelect, onDismiss, composer, changedBits);
                return Unit.INSTANCE;
            }
            default: {
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
                d_2.c(startMillis, endMillis, onSelect, onDismiss, composer, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
