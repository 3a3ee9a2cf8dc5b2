package app.chatlist;

import app.ui.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.messages.chatlist.ChatListScreenViewModel;

/**
 * Kinds 0 and 1 both send ErrorType2 and return Unit. Every other kind returns a new
 * ChatPageWindow, so callers get different result types depending on kind.
 */
public final class ChatListScreenAction implements Function0 {

    public final int kind;

    public final ChatListScreenViewModel viewModel;

    public ChatListScreenAction(ChatListScreenViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onUiEvent(RefreshRequested.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onUiEvent(RefreshRequested.INSTANCE);
                return Unit.INSTANCE;
            default:
                ChatListScreenViewModel chatListScreenViewModel = this.viewModel;
                // Each invoke builds a new window; nothing is cached between calls.
                return new ChatPageWindow(chatListScreenViewModel.chatsRepository, new ChatItemMapper(AppHelpers.getApplicationInstance()), AppHelpers.getAppDatabase(), new String[]{"ChatListPageChatLink", "Chats", "Messages"});
        }
    }
}
