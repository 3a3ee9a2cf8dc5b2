/*
 * Frame for resuming the static ChatScreenViewModel.onChatLoaded: it records the resumption value,
 * sets the top bit of label, and re-enters onChatLoaded with the held view model and itself.
 */
package app.chat.actions;

import app.cache.entities.Chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;

public final class ChatUpdateContinuation extends ContinuationImpl {

    public final ChatScreenViewModel viewModel;

    public Object result;

    public Chat state;

    public int label;

    public ChatUpdateContinuation(ChatScreenViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatScreenViewModel.onChatLoaded(viewModel, null, this);
    }

}
