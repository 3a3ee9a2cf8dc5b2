package app.chat.ui;

import coroutines.CoroutineScope;
import app.coroutine2.SuspendState;
import suspension.Continuation;
import continuations.SuspendLambda;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.L_2;
import kotlin.collections.X_2;
import kotlin.jvm.functions.Function2;

import uicommon.UiKt;

public final class SetIdCoroutine extends SuspendLambda implements Function2 {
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
        // With no poll loaded the tap is ignored and polling is not restarted.
        if (pollState == null) {
            return Unit.INSTANCE;
        }
        // Tapping an id that is already chosen restarts polling with L_2.a. Any other id restarts
        // polling with a set holding only that id.
        if (pollState.answerEntityIds.contains(new Long(this.id))) {
            set = L_2.a;
        } else {
            set = X_2.b(new Long(this.id));
        }
        pollViewModel.setPollState(PollState.copy(pollState, false, null, X_2.b(new Long(this.id)), 1023));
        PollViewModel.restartPolling(pollViewModel, pollState.id, set);
        return Unit.INSTANCE;
    }
}
