/*
 * Frame for resuming viewModel.initChat: it records the value it is resumed with, sets the top bit
 * of label, and calls initChat again with itself, returning whatever initChat returns.
 */
package app.chat.actions;

import app.cache.entities.Chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;

public final class ChatSuspendContinuation extends ContinuationImpl {

    public final ChatScreenViewModel viewModel;

    public Object result;

    public Chat state;

    public int label;

    public ChatSuspendContinuation(ChatScreenViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.initChat(null, this);
    }

}
