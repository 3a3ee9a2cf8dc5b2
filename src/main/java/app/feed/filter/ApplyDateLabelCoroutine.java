/*
 * Stores a picked date period in the filter state together with a label to show for it. In a retry
 * loop over the view model's mutableState, it formats the event's from and to bounds with
 * DateUtils.formatDateRange, wraps the text, and copies the period view state with that label and
 * both bounds. create copies the view model and event into a new instance, and invoke runs its
 * body straight away.
 */
package app.feed.filter;

import ac.B_2;

import app.compose.DatePeriodViewState;
import app.geometry.DateFormats;
import app.photo.DateUtils;
import app.ui.common2.ContentRenderer;
import app.ui.common2.ResourceString;
import app.ui.compose2.UiHelpers;

import app.channel.N0_2;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyDateLabelCoroutine extends qa.i_2 implements Function2 {
    public final PeriodChangedEvent period;
    public final FeedFilterViewModel store;

    public ApplyDateLabelCoroutine(FeedFilterViewModel filterViewModel, oa.c_2 continuation, PeriodChangedEvent periodChangedEvent) {
        super(2, continuation);
        this.store = filterViewModel;
        this.period = periodChangedEvent;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ApplyDateLabelCoroutine(this.store, continuation, this.period);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyDateLabelCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        N0_2 mutableStateFlow = this.store.mutableState;
        Object value;
        FeedFilterState feedFilterState;
        DatePeriodViewState datePeriodViewState;
        PeriodChangedEvent periodChangedEvent;
        Long l2;
        ContentRenderer wrapString;
        // The label depends only on the event, so a pass repeated after l returns false rebuilds
        // the same label and bounds on top of whatever state is current then.
        do {
            value = mutableStateFlow.getValue();
            feedFilterState = (FeedFilterState) value;
            datePeriodViewState = feedFilterState.period;
            SimpleDateFormat simpleDateFormat = DateUtils.dayMonthTimeFormat;
            DateFormats dateFormats = DateFormats.instance;
            periodChangedEvent = this.period;
            Long l = periodChangedEvent.from;
            l2 = periodChangedEvent.to;
            String formatDateRange = DateUtils.formatDateRange(l, l2);
            // Null text falls back to a fixed resource string, so the label written into the
            // period state is never null.
            wrapString = formatDateRange != null ? UiHelpers.wrapString(formatDateRange) : new ResourceString(2131951697);
        } while (!mutableStateFlow.l(value, FeedFilterState.copy$default(feedFilterState, null, null, false, null, DatePeriodViewState.copy$default(datePeriodViewState, wrapString, periodChangedEvent.from, l2), 15)));
        return Unit.a;
    }
}
