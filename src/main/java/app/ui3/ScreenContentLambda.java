/*
 * Stores the argument list of one of four composables and replays it when invoked: kind 0 calls
 * AppHelpers.DateRangeFilter, 1 IconButton.outlinedButton, 2 IconButton.contentButton, and 3 or
 * any other value AudioItemKt.AudioItem. The generic fields arg1 to arg5 mean different things for
 * each kind, and invoke casts each back to the type its branch expects. A kind that does not match
 * the stored values therefore shows up as a ClassCastException only when invoked. Every branch
 * derives its change bits from flags OR 1 through updateChangedFlags and forwards extraFlags
 * unchanged.
 */
package app.ui3;

import app.callbacks2.BorderStroke;

import textfields.TextFieldColors;

import androidx.compose.foundation.layout.PaddingValues;
import app.core.CardColors;
import app.core.IconButton;
import app.core.BlogHolder;

import app.ui.helpers.AppHelpers;

import app.ui6.AudioItemKt;

import composables.AnimationSpec;

import functions.FunctionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import to.telnetor.android.data.db.entities.PostUnit;

import suspendfunctions.SuspendFunction3;

import androidx.compose.ui.Modifier;
public final class ScreenContentLambda implements Function2 {
    /**
     * The second and third constructors fix this at 3 and 0; the first takes it from the caller,
     * and its typed parameters fit only the casts of kinds 1 and 2.
     */
    public final int kind;
    public final Function0 onAction;
    public final Modifier state;
    public final boolean enabled;
    /**
     * Kind 0 stores strings and callbacks here, kinds 1 and 2 store colors, padding and a content
     * block, and kind 3 stores a PostUnit and callbacks.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final FunctionType arg5;
    /**
     * OR-ed with 1 before updateChangedFlags, so stored flags 0 are sent as 1; extraFlags goes
     * through as the last argument untouched.
     */
    public final int flags;
    public final int extraFlags;

    /**
     * Used for kinds 1 and 2. arg3 is untyped because kind 1 reads it as a BorderStroke and kind 2
     * as a BlogHolder; arg5 must also be an AnimationSpec when kind is 1.
     */
    public ScreenContentLambda(Function0 onAction, Modifier state, boolean enabled, TextFieldColors arg1, CardColors arg2, Object arg3, PaddingValues arg4, SuspendFunction3 arg5, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.state = state;
        this.enabled = enabled;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Kind 3: the fifth parameter becomes arg4 and the sixth becomes arg2, which matches the order
     * in which invoke hands them to AudioItem.
     */
    public ScreenContentLambda(PostUnit arg1, Modifier state, boolean enabled, Function0 onAction, Function0 arg4, Function2 arg2, Function2 arg3, Function2 arg5, int flags, int extraFlags) {
        this.kind = 3;
        this.arg1 = arg1;
        this.state = state;
        this.enabled = enabled;
        this.onAction = onAction;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Kind 0: three strings fill arg1 to arg3 and two extra callbacks fill arg4 and arg5, in the
     * order DateRangeFilter receives them.
     */
    public ScreenContentLambda(Modifier state, String arg1, String arg2, String arg3, boolean enabled, Function0 onAction, Function0 arg4, Function0 arg5, int flags, int extraFlags) {
        this.kind = 0;
        this.state = state;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.onAction = onAction;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    // Re-invokes the composable selected by kind with the captured arguments.
    @Override
    public final Object invoke(Object value, Object changed) {
        switch (kind) {
            case 0: {
                String arg1 = (String) this.arg1;
                String arg2 = (String) this.arg2;
                String arg3 = (String) this.arg3;
                Function0 arg4 = (Function0) this.arg4;
                Function0 arg5 = (Function0) this.arg5;
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                // For example, stored flags 6 are sent as 6 | 1 = 7, and the result sits just
                // before extraFlags in the call.
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AppHelpers.DateRangeFilter(state, arg1, arg2, arg3, enabled, onAction, arg4, arg5, composer, changedBits, extraFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                TextFieldColors arg1 = (TextFieldColors) this.arg1;
                CardColors arg2 = (CardColors) this.arg2;
                // The constructor accepted any Object for this slot, so a value of another type
                // fails only here.
                BorderStroke arg3 = (BorderStroke) this.arg3;
                PaddingValues arg4 = (PaddingValues) this.arg4;
                AnimationSpec arg5 = (AnimationSpec) this.arg5;
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                IconButton.outlinedButton(onAction, state, enabled, arg1, arg2, arg3, arg4, arg5, composer, changedBits, extraFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                TextFieldColors arg1 = (TextFieldColors) this.arg1;
                CardColors arg2 = (CardColors) this.arg2;
                // The same slot is read as a BlogHolder for kind 2, and arg5 as a SuspendFunction3
                // instead of an AnimationSpec.
                BlogHolder arg3 = (BlogHolder) this.arg3;
                PaddingValues arg4 = (PaddingValues) this.arg4;
                SuspendFunction3 arg5 = (SuspendFunction3) this.arg5;
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                IconButton.contentButton(onAction, state, enabled, arg1, arg2, arg3, arg4, arg5, composer, changedBits, extraFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 2 reaches this branch. A first-constructor instance
            // given such a kind would fail the PostUnit cast on its colors value.
            default: {
                PostUnit postUnit = (PostUnit) this.arg1;
                Function0 arg4 = (Function0) this.arg4;
                Function2 arg2 = (Function2) this.arg2;
                Function2 arg3 = (Function2) this.arg3;
                Function2 arg5 = (Function2) this.arg5;
                Composer composer = (Composer) value;
                ((Integer) changed).getClass();
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The arguments follow the same order as the kind 3 constructor's parameters, with
                // composer and the two flag values appended.
                AudioItemKt.AudioItem(postUnit, state, enabled, onAction, arg4, arg2, arg3, arg5, composer, changedBits, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
