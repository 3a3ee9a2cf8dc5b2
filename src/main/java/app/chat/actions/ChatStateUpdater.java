/*
 * Suspend lambda that takes a Boolean and writes it into the view model's chatState flow. create
 * copies the view model reference and stores the argument in enabled. invoke builds a new instance
 * that way and runs invokeSuspend at once, which never suspends and returns Unit.
 */
package app.chat.actions;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.chat.event.ChatToolBarState;

import kotlin.coroutines.Continuation;

import app.coroutine2.SuspendState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;

public final class ChatStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public boolean enabled;

    public final ChatScreenViewModel viewModel;

    public ChatStateUpdater(ChatScreenViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ChatStateUpdater chatstateupdater = new ChatStateUpdater(viewModel, completion);
        // The argument must be a non-null Boolean; null fails when it is unboxed here, and any
        // other type fails the cast.
        chatstateupdater.enabled = (Boolean) obj;
        return chatstateupdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((ChatStateUpdater) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutine_suspended = SuspendState.COROUTINE_SUSPENDED;
        // A failure Result passed in on resumption is rethrown here before any state is touched.
        ResultKt.throwOnFailure(obj);
        final boolean value = enabled;
        final MutableStateFlow staticstateflow = viewModel.chatState;
        final Object currentValue = staticstateflow.getValue();
        ChatToolBarState current = (ChatToolBarState) currentValue;
        // The new state is derived from the value just read, with value passed as the second
        // argument of copy.
        ChatToolBarState state = ChatToolBarState.copy(current, null, value, null, null, null, null, 125);
        staticstateflow.getClass();
        // Writes the derived state back into the same chatState flow it was read from.
        staticstateflow.updateState(null, state);
        return Unit.INSTANCE;
    }
}
