/*
 * Flips the onlyPurchased flag of the feed filter state. The suspend body rereads mutableState,
 * builds a copy with the flag negated, and repeats until l accepts it. Each run therefore inverts
 * whichever value is current when it succeeds: false becomes true, and a second run makes it false
 * again.
 */
package app.feed.filter;

import ac.B_2;

import app.channel.N0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleFilterCoroutine extends qa.i_2 implements Function2 {
    public final FeedFilterViewModel store;

    public ToggleFilterCoroutine(FeedFilterViewModel filterViewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.store = filterViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ToggleFilterCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleFilterCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        N0_2 mutableStateFlow = this.store.mutableState;
        Object value;
        FeedFilterState feedFilterState;
        do {
            value = mutableStateFlow.getValue();
            feedFilterState = (FeedFilterState) value;
        } while (!mutableStateFlow.l(value, FeedFilterState.copy$default(feedFilterState, null, null, !feedFilterState.onlyPurchased, null, null, 27)));
        return Unit.a;
    }
}
