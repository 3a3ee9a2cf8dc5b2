/*
 * Holds the fifteen arguments of a TextFieldComposables.TextField call, along with two masks and a
 * flags int, and repeats that call when invoked with a Composer. Unlike most single-target replays
 * here, both masks go through updateChangedFlags before the call. The second invoke argument is
 * ignored, and Unit is returned.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.text.entity.TextFieldComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaywallLambda implements Function2 {
    public final PopupAction state;
    public final String title;
    public final boolean enabled;
    public final androidx.compose.ui.Modifier modifier;
    public final int style;
    public final boolean loading;
    public final int count;
    public final Integer badge;
    public final float elevation;
    public final Function0 onClick;
    public final Function1 onChange;
    public final Function2 content;
    public final Function1 onStateChange;
    public final Function0 onBack;
    public final Function2 footer;
    public final int changedBits;
    public final int defaultBits;
    /**
     * Passed to TextField as its final int with no adjustment, after the two mask values computed
     * in invoke.
     */
    public final int flags;

    public PaywallLambda(PopupAction state, String title, boolean enabled,
                         androidx.compose.ui.Modifier modifier, int style, boolean loading,
                         int count, Integer badge, float elevation,
                         Function0 onClick, Function1 onChange, Function2 content,
                         Function1 onStateChange, Function0 onBack, Function2 footer,
                         int changedBits, int defaultBits, int flags) {
        this.state = state;
        this.title = title;
        this.enabled = enabled;
        this.modifier = modifier;
        this.style = style;
        this.loading = loading;
        this.count = count;
        this.badge = badge;
        this.elevation = elevation;
        this.onClick = onClick;
        this.onChange = onChange;
        this.content = content;
        this.onStateChange = onStateChange;
        this.onBack = onBack;
        this.footer = footer;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        Composer c = (Composer) composer;
        // Bit 0 is ORed into changedBits first, so the replayed TextField call is marked as
        // forced.
        int c40 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        // defaultBits also goes through updateChangedFlags here, but without the extra bit 0, so
        // only the first mask carries the forced flag.
        int c41 = RecomposeScopeImplKt.updateChangedFlags(defaultBits);
        TextFieldComposables.TextField(
                state,
                title,
                enabled,
                modifier,
                style,
                loading,
                count,
                badge,
                elevation,
                onClick,
                onChange,
                content,
                onStateChange,
                onBack,
                footer,
                c,
                c40,
                c41,
                flags
        );
        return Unit.INSTANCE;
    }
}
