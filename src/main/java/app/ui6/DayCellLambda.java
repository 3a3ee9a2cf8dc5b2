/*
 * Captures one CalendarComposables.DayCell call, with its day, modifier, range bounds and click
 * handler, so invoke can run it again with a new Composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import calendar.CalendarDay;

import androidx.compose.ui.Modifier;
public final class DayCellLambda implements Function2 {
    public final long rangeEnd;
    public final int changed;
    public final CalendarDay day;
    public final Modifier modifier;
    public final Function1 onClick;
    public final long rangeStart;

    /**
     * rangeStart precedes rangeEnd both here and in the call; both are longs, so swapped arguments
     * would still compile and invert the range.
     */
    public DayCellLambda(CalendarDay day, Modifier modifier, long rangeStart, long rangeEnd, Function1 onClick, int changed) {
        this.day = day;
        this.modifier = modifier;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 0 forces the replayed DayCell to run even when arguments look unchanged;
        // updateChangedFlags then adapts the rest of the stored flags.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CalendarComposables.DayCell(this.day, this.modifier, this.rangeStart, this.rangeEnd,
                this.onClick, composer, changed1);
        return Unit.INSTANCE;
    }
}
