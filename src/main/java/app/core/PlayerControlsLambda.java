/*
 * Function2 that renders PostUnitPositionInteractor.pickerHeader with the arguments captured at
 * construction, when the runtime invokes it with a composer.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import dates.ColorInfo;
import runtime.ComposableLambdas;
import runtime.Composer;
import uicommon.Modifier3;

public final class PlayerControlsLambda implements Function2 {
    public final Modifier3 modifier;
    public final long flags;
    public final Function1 onEvent;
    public final PickerColors analytics;
    public final ColorInfo config;
    public final IntRange range;
    public final RepliesFetcher binding;

    /**
     * The field named flags is a long, and it goes to pickerHeader as the second argument, right
     * after the modifier.
     */
    public PlayerControlsLambda(Modifier3 modifier, long j, Function1 function1, PickerColors colors, ColorInfo colorInfo, IntRange intRange, RepliesFetcher repliesFetcher, int i) {
        this.modifier = modifier;
        this.flags = j;
        this.onEvent = function1;
        this.analytics = colors;
        this.config = colorInfo;
        this.range = intRange;
        this.binding = repliesFetcher;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are fixed at updateChangedFlags(7) whatever int the runtime passes, so every
        // invocation draws with the same flag word.
        int i = ComposableLambdas.updateChangedFlags(7);
        PostUnitPositionInteractor.pickerHeader(modifier, flags, onEvent, analytics, config, range, binding, composer, i);
        return Unit.INSTANCE;
    }
}
