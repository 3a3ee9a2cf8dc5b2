/*
 * Suspend lambda for choosing one answer id in a poll. It reads the view model's poll state, picks
 * the id set to restart polling with, stores a state copy holding a set of only this id, and then
 * restarts polling for the poll's id. With no poll state held, it returns Unit and changes
 * nothing. create carries the view model and id into each fresh instance.
 */
package app.chat.ui;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine2.SuspendState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uicommon.UiKt;

public final class SetIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long id;
    public final PollViewModel viewModel;

    public SetIdCoroutine(PollViewModel pollViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.viewModel = pollViewModel;
        this.id = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetIdCoroutine(this.viewModel, this.id, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetIdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set set;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        UiKt.throwOnFailure(obj);
        PollViewModel pollViewModel = this.viewModel;
        PollState pollState = pollViewModel.getPollState();
        if (pollState == null) {
            return Unit.INSTANCE;
        }
        // Tapping an id that is already chosen restarts polling with kotlin.collections.SetsKt.emptySet(). Any other id restarts
        // polling with a set holding only that id.
        if (pollState.answerEntityIds.contains(new Long(this.id))) {
            set = kotlin.collections.SetsKt.emptySet();
        } else {
            set = kotlin.collections.SetsKt.setOf(new Long(this.id));
        }
        pollViewModel.setPollState(PollState.copy(pollState, false, null, kotlin.collections.SetsKt.setOf(new Long(this.id)), 1023));
        PollViewModel.restartPolling(pollViewModel, pollState.id, set);
        return Unit.INSTANCE;
    }
}
