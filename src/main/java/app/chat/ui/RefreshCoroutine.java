/*
 * Suspend lambda that restarts the view model's polling for the current poll id, keeping the
 * currently chosen answerEntityIds. It writes no new poll state. When no state is held, it returns
 * Unit without restarting. invoke creates a fresh instance and runs the body straight through,
 * since the body never suspends.
 */
package app.chat.ui;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine2.SuspendState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uicommon.UiKt;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PollViewModel viewModel;

    public RefreshCoroutine(PollViewModel pollViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = pollViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        UiKt.throwOnFailure(obj);
        PollViewModel pollViewModel = this.viewModel;
        PollState pollState = pollViewModel.getPollState();
        // A null state means no poll is loaded, so there is no id to poll for.
        if (pollState == null) {
            return Unit.INSTANCE;
        }
        PollViewModel.restartPolling(pollViewModel, pollState.id, pollState.answerEntityIds);
        return Unit.INSTANCE;
    }
}
