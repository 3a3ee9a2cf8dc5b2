/*
 * Composable function that, when called with a Composer and a flags integer, forwards all its
 * stored arguments to CursorUtil.renderScreenWrapper. Both kind branches make the same call, so
 * kind does not change what is rendered. The stored flags go through updateChangedFlags with the
 * lowest bit set, extraFlags passes unchanged, and the incoming integer is only cast.
 */
package app.ui.compose;

import app.ui.menu.CursorUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
public final class ScreenWrapper implements Function2 {
    public final int kind;
    public final MutableState state;
    public final List items;
    /**
     * Holds the Modifier handed to renderScreenWrapper, whatever its name.
     */
    public final androidx.compose.ui.Modifier sheetState;
    public final Function1 onDismiss;
    /**
     * Holds a PopupMenuItem, passed on in the colors slot.
     */
    public final PopupMenuItem colors;
    public final long animationDuration;
    public final z1.E_2 shape;
    public final Function0 content;
    public final int flags;
    public final int extraFlags;

    /**
     * Parameters map onto the fields in order; the last int becomes kind and is not part of the
     * flags.
     */
    public ScreenWrapper(MutableState mutableState, List list, androidx.compose.ui.Modifier modifier, Function1 function1, PopupMenuItem popupMenuItem, long j, z1.E_2 screenShape, Function0 function0, int i, int i2, int i3) {
        this.kind = i3;
        this.state = mutableState;
        this.items = list;
        this.sheetState = modifier;
        this.onDismiss = function1;
        this.colors = popupMenuItem;
        this.animationDuration = j;
        this.shape = screenShape;
        this.content = function0;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // flags | 1 sets the lowest bit before updateChangedFlags; for flags 4 that gives
                // 5, and for flags 5 it stays 5.
                CursorUtil.renderScreenWrapper(state, items, sheetState, onDismiss, colors, animationDuration, shape, content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), extraFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                CursorUtil.renderScreenWrapper(state, items, sheetState, onDismiss, colors, animationDuration, shape, content, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), extraFlags);
                return Unit.INSTANCE;
        }
    }
}
