/*
 * A suspend lambda that turns a list of LocalDate values into a pair of epoch milliseconds and
 * hands it to onResult. create builds a fresh instance sharing onResult and stores the list in
 * dates; invoke then runs invokeSuspend on it. invokeSuspend has no suspension point, so it always
 * finishes at once and returns Unit.
 */
package app.ui6;

import java.time.LocalDate;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import lambdas.SuspendLambda;

import kotlin.ResultKt;

import app.coroutine2.SuspendState;

import dates.DateConversions;

public final class DateRangeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object dates;
    public final Function1 onResult;

    public DateRangeCollector(Function1 onResult, Continuation continuation) {
        super(2, continuation);
        this.onResult = onResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DateRangeCollector collector = new DateRangeCollector(this.onResult, continuation);
        collector.dates = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((DateRangeCollector) create((List) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Pair range;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before the list is read.
        ResultKt.throwOnFailure(result);
        List list = (List) this.dates;
        int zeroFlag = CalendarComposables.zeroFlag;
        // A one-date list gives (start, null); any other size takes its start from the first
        // element and its end from CollectionsKt.X(list).
        if (list.size() == 1) {
            range = new Pair(DateConversions.toEpochMillis((LocalDate) CollectionsKt.firstOrNull(list)), null);
        } else {
            // the end of the range is shifted to the end of its last day
            Long start = DateConversions.toEpochMillis((LocalDate) CollectionsKt.firstOrNull(list));
            Long end = DateConversions.toEpochMillis((LocalDate) CollectionsKt.X(list));
            // A null end stays null instead of being offset. Example: an end of 1000 ms becomes
            // 1000 plus CalendarComposables.endOfDayOffset.
            range = new Pair(start, end != null ? Long.valueOf(end.longValue() + CalendarComposables.endOfDayOffset) : null);
        }
        // The callback runs on the calling thread, inside this step, before Unit is returned.
        this.onResult.invoke(range);
        return Unit.INSTANCE;
    }
}
