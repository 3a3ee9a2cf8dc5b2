/*
 * Suspend lambda that handles a tap on an answer id. For a multiple-choice poll it toggles the id
 * in answerEntityIds and stores the updated state without restarting polling. For a single-choice
 * poll it launches SetIdCoroutine on the main dispatcher to pick the id. Nothing happens when no
 * poll state is held, or, in the single-choice case, when the view model has no coroutineScope.
 * The field named state holds the view model, not a poll state.
 */
package app.chat.ui;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.SessionDataSource;
import app.coroutine2.SuspendState;
import concurrency.AppSchedulers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uicommon.UiKt;

public final class ToggleIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long id;
    public final PollViewModel state;

    public ToggleIdCoroutine(PollViewModel pollViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.state = pollViewModel;
        this.id = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleIdCoroutine(this.state, this.id, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleIdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set answerEntityIds;
        PollState copy;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        UiKt.throwOnFailure(obj);
        PollViewModel pollViewModel = this.state;
        PollState pollState = pollViewModel.getPollState();
        if (pollState == null) {
            return Unit.INSTANCE;
        }
        if (pollState.isMultiple) {
            // The state is read again here; if it is null now, nothing is stored.
            PollState pollState2 = pollViewModel.getPollState();
            if (pollState2 != null) {
                // Example: with {3, 5}, tapping 5 gives {3} and tapping 7 gives {3, 5, 7}. minus
                // and plus build new sets and leave the old one as it is.
                if (pollState2.answerEntityIds.contains(new Long(this.id))) {
                    long j = this.id;
                    Set set = pollState2.answerEntityIds;
                    answerEntityIds = kotlin.collections.SetsKt.minus(set, new Long(j));
                } else {
                    answerEntityIds = kotlin.collections.SetsKt.plus(pollState2.answerEntityIds, new Long(this.id));
                }
                copy = PollState.copy(pollState2, false, answerEntityIds, null, 1535);
                pollViewModel.setPollState(copy);
            }
        } else {
            SessionDataSource sessionDataSource = pollViewModel.coroutineScope;
            if (sessionDataSource != null) {
                CoroutineLauncher.launch(sessionDataSource, AppSchedulers.mainDispatcher, null, new SetIdCoroutine(pollViewModel, this.id, null), 2);
            }
        }
        return Unit.INSTANCE;
    }
}
