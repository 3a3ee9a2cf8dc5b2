/*
 * Coroutine body that starts the chat screen's background work and logs that the screen opened. It
 * keeps four jobs in fields of the view model: init, update, poll and refresh. For each one it
 * first cancels the job stored from an earlier run and then stores the newly launched job. A fifth
 * job loads the chat id. The body finishes without suspending.
 */
package app.chat2;

import app.chat.actions.ChatIdLoader;
import app.chat.actions.CollectUpdates;
import app.chat.actions.DelayedEventHandler;
import app.chat.actions.ObserveChat;
import app.chat.actions.StartObserving;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutine.launcher.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.launcher.Job3;
import app.coroutine2.SuspendState;
import kotlin.ResultKt;
import app.ui.helpers.AppHelpers;
import concurrency.AppSchedulers;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class ChatScreenOpenAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatScreenViewModel viewModel;

    /**
     * Arity 2 matches invoke, which takes a scope and a continuation.
     */
    public ChatScreenOpenAction(ChatScreenViewModel chatScreenViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatScreenViewModel;
    }

    /**
     * Each run gets a fresh instance bound to the same view model.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatScreenOpenAction(this.viewModel, continuation);
    }

    /**
     * The body is started with Unit as its resumed value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatScreenOpenAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried by the incoming result is rethrown before any job is touched.
        ResultKt.throwOnFailure(obj);
        ChatScreenViewModel chatScreenViewModel = this.viewModel;
        // The screen id is read once and handed to both ObserveChat and ChatIdLoader.
        chat.ChatScreenId chatScreenId = chatScreenViewModel.chatScreenId;
        Job3 job = chatScreenViewModel.initJob;
        // Cancelling the previous initJob before replacing it keeps a repeated open from leaving
        // two observers running. updateJob, pollJob and refreshJob follow the same
        // cancel-then-replace order.
        if (job != null) {
            job.cancel(null);
        }
        chatScreenViewModel.initJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(chatScreenViewModel), AppSchedulers.mainDispatcher, null, new ObserveChat(null, chatScreenViewModel, chatScreenId), 2);
        Job3 job2 = chatScreenViewModel.updateJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        chatScreenViewModel.updateJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(chatScreenViewModel), AppSchedulers.mainDispatcher, null, new DelayedEventHandler(chatScreenViewModel, null), 2);
        Job3 job3 = chatScreenViewModel.pollJob;
        if (job3 != null) {
            job3.cancel(null);
        }
        // pollJob is launched without a dispatcher argument, while the other jobs here run on
        // AppSchedulers.mainDispatcher.
        chatScreenViewModel.pollJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(chatScreenViewModel), null, null, new StartObserving(chatScreenViewModel, null), 3);
        Job3 job4 = chatScreenViewModel.refreshJob;
        if (job4 != null) {
            job4.cancel(null);
        }
        chatScreenViewModel.refreshJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(chatScreenViewModel), AppSchedulers.mainDispatcher, null, new CollectUpdates(chatScreenViewModel, null), 2);
        // This job is not stored in a field, so a later open does not cancel it.
        CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(chatScreenViewModel), AppSchedulers.mainDispatcher, null, new ChatIdLoader(null, chatScreenViewModel, chatScreenId), 2);
        // The open event is reported only after all launches have been issued.
        DiagnosticsReporter.reportEvent$default(AppHelpers.getDiagnostics(), "Chat.Screen.Open", 0L, null, null, 0L, 30);
        return Unit.INSTANCE;
    }
}
