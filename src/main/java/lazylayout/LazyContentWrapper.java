/*
 * Restart lambda that captures every argument of one composable call and replays that call with a
 * given Composer. Two constructors fill a shared set of untyped slots, content and arg1 to arg5,
 * and fix kind to 0 or 1. invoke then casts those slots back to the types that the constructor for
 * that kind accepted. Because only the constructors set kind, the casts in each branch always
 * match what was stored.
 */
package lazylayout;

import app.callbacks2.BorderStroke;
import app.callbacks2.PlayerParams;
import app.callbacks3.FlingBehavior;

import app.core.ButtonElevation;
import app.core.CardColors;
import app.core.IconButton;

import app.ui.layout.PaddingValues;
import app.ui.layout.VerticalArrangement;

import functions.SuspendFunction3;

import graphics.TextFieldColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.BaseFunction;

import lists.LazyLists;

import modifiers.HorizontalAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
/**
 * Recomposition lambda: kind 0 calls the lazy list composable LazyLists.j,
 * any other kind calls the button composable IconButton.b, both with updated changed flags.
 */
public final class LazyContentWrapper implements Function2 {
    /**
     * Set only by the constructors: 0 by the list form, 1 by the button form.
     */
    public final int kind;
    /**
     * Holds a FeedPagerState for kind 0 and the click callback for kind 1.
     */
    public final Object content;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * arg1 to arg5 hold differently typed values for each kind; the constructor parameter types
     * show which, and invoke casts them back in that order.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final PaddingValues paddingValues;
    /**
     * changed is the caller's changed mask and gets adjusted on replay; flags goes to the target
     * exactly as stored.
     */
    public final int changed;
    public final int flags;

    /**
     * List form: stores the arguments that LazyLists.j later receives, with enabled placed between
     * arg3 and arg4, as in that call.
     */
    public LazyContentWrapper(
            Modifier modifier, FeedPagerState content, PaddingValues paddingValues,
            VerticalArrangement arg1, HorizontalAlignment arg2, FlingBehavior arg3, boolean enabled, PlayerParams arg4, Function1 arg5,
            int changed, int flags) {
        kind = 0;
        this.modifier = modifier;
        this.content = content;
        this.paddingValues = paddingValues;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * Button form: content is the click callback, and arg1 to arg5 carry the colors, the
     * elevation, the border and the suspend content block for IconButton.b.
     */
    public LazyContentWrapper(
            Function0 content, Modifier modifier, boolean enabled,
            TextFieldColors arg1, CardColors arg2, ButtonElevation arg3, BorderStroke arg4,
            PaddingValues paddingValues, SuspendFunction3 arg5,
            int changed, int flags) {
        kind = 1;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.paddingValues = paddingValues;
        this.arg5 = arg5;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0 -> {
                FeedPagerState state = (FeedPagerState) this.content;
                VerticalArrangement verticalArrangement = (VerticalArrangement) this.arg1;
                HorizontalAlignment horizontalAlignment = (HorizontalAlignment) this.arg2;
                FlingBehavior flingBehavior = (FlingBehavior) this.arg3;
                PlayerParams playerParams = (PlayerParams) this.arg4;
                Function1 itemContent = (Function1) this.arg5;
                Composer realComposer = (Composer) composer;
                ((Integer) changedFlags).intValue();
                // Bit 0 is forced on in the captured mask before updateChangedFlags, so changed
                // 0x30 becomes 0x31.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments go in the order the list constructor took them, followed by the
                // composer, the adjusted mask and flags.
                LazyLists.j(this.modifier, state, this.paddingValues, verticalArrangement, horizontalAlignment,
                        flingBehavior, this.enabled, playerParams, itemContent, realComposer, updatedChanged, this.flags);
                return Unit.INSTANCE;
            }
            default -> {
                Function0 onClick = (Function0) this.content;
                TextFieldColors textFieldColors = (TextFieldColors) this.arg1;
                CardColors cardColors = (CardColors) this.arg2;
                ButtonElevation elevation = (ButtonElevation) this.arg3;
                BorderStroke borderStroke = (BorderStroke) this.arg4;
                SuspendFunction3 buttonContent = (SuspendFunction3) this.arg5;
                Composer realComposer = (Composer) composer;
                ((Integer) changedFlags).intValue();
                // The same flag step as in the list branch: the captured mask gets bit 0 set, so 0
                // becomes 1.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // A bad cast here would throw ClassCastException, but the final fields and the
                // fixed kind for each constructor keep the types consistent.
                IconButton.b(onClick, this.modifier, this.enabled, textFieldColors, cardColors, elevation,
                        borderStroke, this.paddingValues, buttonContent, realComposer, updatedChanged, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
