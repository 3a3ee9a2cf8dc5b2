/*
 * Stores the arguments of one of three composables and calls it again as a restart callback. Kind
 * 0 calls AppUtils.actionRow, kind 1 AppHelpers.ThemeSwitchItem, and kind 2 or any other value
 * UiComponentsKt.ActionButton. Each constructor fixes kind, so the constructor a caller picks
 * decides which composable runs. The changed argument is only cast to Integer, which fails on
 * null; the change bits actually passed are rebuilt through updateChangedFlags.
 */
package app.ui3;

import app.ui.util.AppUtils;

import app.ui.helpers.AppHelpers;

import app.report.ui.UiComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
public final class ControlLambda implements Function2 {
    public final int kind;
    public final Modifier state;
    public final int flags;
    public final int modifiers;
    public final boolean enabled;
    public final Function0 onClick;

    /**
     * Kind 1: flags and modifiers both go to ThemeSwitchItem as plain arguments, and the change
     * bits come from 1 alone; the last parameter is ignored.
     */
    public ControlLambda(Modifier state, int flags, int modifiers, boolean enabled, Function0 onClick, int unused) {
        this.kind = 1;
        this.state = state;
        this.flags = flags;
        this.modifiers = modifiers;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    /**
     * Kind 2: modifiers holds the caller's change bits, which are OR-ed with 1, while flags is
     * passed to ActionButton as its first argument.
     */
    public ControlLambda(Modifier state, int flags, boolean enabled, Function0 onClick, int modifiers) {
        this.kind = 2;
        this.state = state;
        this.flags = flags;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifiers = modifiers;
    }

    /**
     * Kind 0: flags holds the change bits for actionRow, while modifiers is passed as a plain
     * argument.
     */
    public ControlLambda(Modifier state, boolean enabled, Function0 onClick, int flags, int modifiers) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.modifiers = modifiers;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        Composer composer = (Composer) value;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0: {
                // Setting the low bit before updateChangedFlags: for example, stored flags 6 are
                // sent as 6 | 1 = 7.
                AppUtils.actionRow(RecomposeScopeImplKt.updateChangedFlags(flags | 1), modifiers, onClick, composer, state, enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.ThemeSwitchItem(state, flags, modifiers, enabled, onClick, composer, changedBits);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here, although only the second constructor sets 2.
            default: {
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(modifiers | 1);
                UiComponentsKt.ActionButton(flags, changedBits, onClick, composer, state, enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
