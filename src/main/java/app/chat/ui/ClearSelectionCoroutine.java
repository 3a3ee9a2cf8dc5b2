/*
 * Suspend lambda that resets the poll selection. It stores a copy of the view model's poll state
 * that carries the current answerEntityIds forward, then restarts polling for the same poll id.
 * When the view model holds no poll state, it returns Unit and touches nothing. The body has no
 * suspension point, so one call to invoke runs it to completion.
 */
package app.chat.ui;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine2.SuspendState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uicommon.UiKt;

public final class ClearSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PollViewModel viewModel;

    public ClearSelectionCoroutine(PollViewModel pollViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = pollViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance bound to the same view model; the scope argument is not
        // kept.
        return new ClearSelectionCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearSelectionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        UiKt.throwOnFailure(obj);
        PollViewModel pollViewModel = this.viewModel;
        PollState pollState = pollViewModel.getPollState();
        if (pollState == null) {
            return Unit.INSTANCE;
        }
        pollViewModel.setPollState(PollState.copy(pollState, false, null, pollState.answerEntityIds, 1023));
        // Polling restarts for the same poll id, with kotlin.collections.SetsKt.emptySet() as the id set.
        PollViewModel.restartPolling(pollViewModel, pollState.id, kotlin.collections.SetsKt.emptySet());
        return Unit.INSTANCE;
    }
}
