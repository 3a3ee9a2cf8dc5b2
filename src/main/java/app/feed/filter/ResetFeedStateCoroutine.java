/*
 * Clears the feed filters while keeping the selected tab. It builds a fresh FeedFilterState from
 * the current tab and converts it with FeedFilterViewModel.toUiState. It writes the converted
 * value to mutableUiState, then writes the state itself to mutableState. Unlike the other filter
 * coroutines, both writes use n directly, with no read-and-retry loop.
 */
package app.feed.filter;

import ac.B_2;

import app.channel.N0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetFeedStateCoroutine extends qa.i_2 implements Function2 {
    public final FeedFilterViewModel store;

    public ResetFeedStateCoroutine(FeedFilterViewModel filterViewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.store = filterViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ResetFeedStateCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFeedStateCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        FeedFilterViewModel feedFilterViewModel = this.store;
        // Keeps only the current tab and resets every other filter
        FeedFilterState feedFilterState = new FeedFilterState(((FeedFilterState) feedFilterViewModel.state.getValue()).tab, 29);
        // The tab is read from state before either write, and the UI filter is derived from the
        // same new state object, so both flows end up describing one reset.
        N0_2 mutableStateFlow = feedFilterViewModel.mutableUiState;
        mutableStateFlow.n(null, FeedFilterViewModel.toUiState(feedFilterState));
        N0_2 mutableStateFlow2 = feedFilterViewModel.mutableState;
        mutableStateFlow2.n(null, feedFilterState);
        return Unit.a;
    }
}
