/*
 * Function2 that holds the date-picker title arguments. When the runtime invokes it with a
 * composer, it renders PostUnitPositionInteractor.pickerTitle with those captured values. Each
 * invocation passes the same state, callback, timeout, timestamp, formatter, colors, fetcher and
 * locale.
 */
package app.core;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dates.DateSelection;
import runtime.ComposableLambdas;
import runtime.Composer;

public final class LocaleAwareLambda implements Function2 {
    public final DateSelection state;
    public final Function1 onChange;
    public final long timeout;
    public final Long timestamp;
    public final PickerFormatter style;
    public final PickerColors source;
    public final RepliesFetcher binding;
    public final Locale locale;

    public LocaleAwareLambda(DateSelection dateSelection, Function1 function1, long j, Long l, PickerFormatter formatter, PickerColors colors, RepliesFetcher repliesFetcher, Locale locale, int i) {
        this.state = dateSelection;
        this.onChange = function1;
        this.timeout = j;
        this.timestamp = l;
        this.style = formatter;
        this.source = colors;
        this.binding = repliesFetcher;
        this.locale = locale;
    }

    /**
     * The second argument is unboxed and discarded. A non-Integer value there throws
     * ClassCastException before anything is drawn.
     */
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed flags come from the constant 221185, not from the invocation's int, so the
        // flags passed down are the same on every call.
        int i = ComposableLambdas.updateChangedFlags(221185);
        PostUnitPositionInteractor.pickerTitle(state, onChange, timeout, timestamp, style, source, binding, locale, composer, i);
        return Unit.INSTANCE;
    }
}
