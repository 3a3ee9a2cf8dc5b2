/*
 * Restart lambda for LazyLists.h. It captures a modifier, a FeedPagerState, padding, layout
 * options, player parameters, an item content function and the caller's changed and flags masks,
 * then replays that call with a given Composer. The call order mirrors the constructor's parameter
 * order, so a new argument has to go in the same position in the constructor, the fields and the
 * call.
 */
package lazylayout;

import app.callbacks2.PlayerParams;
import app.callbacks3.FlingBehavior;

import app.ui.layout.HorizontalArrangement;
import app.ui.layout.PaddingValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lists.LazyLists;

import androidx.compose.ui.Modifier;
import modifiers.VerticalAlignment;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
/**
 * Recomposition lambda that calls LazyLists.h again with updated changed flags.
 */
public final class LazyPlacementInvoker implements Function2 {
    public final Modifier modifier;
    public final FeedPagerState state;
    public final PaddingValues paddingValues;
    public final boolean enabled;
    /**
     * alignment holds a HorizontalArrangement and arrangement holds a VerticalAlignment; keep each
     * paired with its matching position in LazyLists.h.
     */
    public final HorizontalArrangement alignment;
    public final VerticalAlignment arrangement;
    public final FlingBehavior shape;
    public final boolean reverse;
    public final PlayerParams playerParams;
    public final Function1 content;
    public final int changed;
    public final int flags;

    public LazyPlacementInvoker(Modifier modifier, FeedPagerState stateState,
                                 PaddingValues paddingValues, boolean enabled,
                                 HorizontalArrangement alignment, VerticalAlignment arrangement, FlingBehavior shape,
                                 boolean reverse, PlayerParams stateB, Function1 content,
                                 int changed, int flags) {
        this.modifier = modifier;
        this.state = stateState;
        this.paddingValues = paddingValues;
        this.enabled = enabled;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.shape = shape;
        this.reverse = reverse;
        // The constructor parameter stateB lands in playerParams, and stateState lands in state.
        this.playerParams = stateB;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        Composer realComposer = (Composer) composer;
        ((Integer) changedFlags).intValue();
        // changed gets bit 0 set before updateChangedFlags, so 8 becomes 9, while flags is passed
        // as stored.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        LazyLists.h(modifier, state, paddingValues,
                enabled, alignment, arrangement, shape,
                reverse, playerParams, content, realComposer, updatedChanged, flags);
        return Unit.INSTANCE;
    }
}
