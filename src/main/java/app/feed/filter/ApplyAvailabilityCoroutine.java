/*
 * Applies a chosen FeedFilter as the current tab of the filter screen and then rebuilds the
 * request filter from it. The suspend body runs two update loops over the view model's shared
 * flows. The first writes a FeedFilterState holding this.availability. The second rebuilds the
 * FeedPostFilter in mutableUiState, copying onlyBought, fromTs, toTs, tagsIds and searchQuery and
 * recomputing only the flag derived from the tab. create makes a fresh instance carrying the same
 * view model and filter, and invoke runs its body at once.
 */
package app.feed.filter;

import ac.B_2;

import app.feed.FeedFilter;

import app.channel.N0_2;

import feed.FeedPostFilter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyAvailabilityCoroutine extends qa.i_2 implements Function2 {
    public final FeedFilter availability;
    public final FeedFilterViewModel store;

    public ApplyAvailabilityCoroutine(FeedFilterViewModel filterViewModel, FeedFilter feedFilter, oa.c_2 continuation) {
        super(2, continuation);
        this.store = filterViewModel;
        this.availability = feedFilter;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ApplyAvailabilityCoroutine(this.store, this.availability, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyAvailabilityCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        FeedFilterViewModel feedFilterViewModel = this.store;
        N0_2 mutableStateFlow = feedFilterViewModel.mutableState;
        Object value;
        // Each pass rereads the state and rebuilds the copy from it, and the loop repeats until l
        // returns true for that read value and new state, so a write that lands between the read
        // and l only costs another pass.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.l(value, FeedFilterState.copy$default((FeedFilterState) value, null, this.availability, false, null, null, 29)));
        // This must run after the first loop, because the flag below reads mutableState again and
        // so sees the tab that was just written.
        N0_2 mutableStateFlow2 = feedFilterViewModel.mutableUiState;
        Object value2;
        Boolean z;
        Boolean bool;
        Long l;
        Long l2;
        List list;
        String str;
        do {
            value2 = mutableStateFlow2.getValue();
            FeedPostFilter feedPostFilter = (FeedPostFilter) value2;
            // This is true only when the tab is AvailableMe; after applying any other FeedFilter
            // value it becomes false.
            z = ((FeedFilterState) mutableStateFlow.getValue()).tab == FeedFilter.AvailableMe;
            bool = feedPostFilter.onlyBought;
            l = feedPostFilter.fromTs;
            l2 = feedPostFilter.toTs;
            list = feedPostFilter.tagsIds;
            str = feedPostFilter.searchQuery;
        } while (!mutableStateFlow2.l(value2, new FeedPostFilter(bool, z, l, l2, list, str)));
        return Unit.a;
    }
}
