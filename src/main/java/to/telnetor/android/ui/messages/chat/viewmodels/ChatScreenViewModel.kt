package to.telnetor.android.ui.messages.chat.viewmodels

import androidx.lifecycle.viewModelScope
import app.blog.model.Offset
import app.cache.entities.Chat
import app.cache.entities.ChatEntity
import app.cache.entities.ChatRecord
import app.chat.ChatMessagesWindow
import app.chat.ChatSyncRepository
import app.chat.actions.delayedEventHandler
import app.chat.actions.loadChatId
import app.chat.event.ChatScreenState
import app.chat.event.NeedDonation
import app.chat.message.MessageData
import app.chat.message.NewMessage
import app.chat2.ServerId
import app.chat2.UserEntityId
import app.messages.MessageSplitter
import app.paging.ChatPagingSource
import app.ui.helpers.AppHelpers
import chat.ChatScreenId
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.ErrorLoadState
import paging.LoadingState
import paging.NotLoadingState
import to.telnetor.android.ui.BaseViewModel

/**
 * The chat screen's view model, written from its callers (app/chat/actions: the chat id loader, the
 * chat's paging source): it loads the dialog by the chat mate's user id or the dialog's server id,
 * pages its messages, sends a text message through the chat repository (stored as SENDING,
 * posted by MessageWork) and marks the newest message shown read (delayedEventHandler).
 */
class ChatScreenViewModel(val chatScreenId: ChatScreenId) : BaseViewModel() {
    val chatInteractor: ChatSyncRepository = AppHelpers.getChatsInteractor()
    val database = AppHelpers.getAppDatabase()

    val chatState = MutableStateFlow(
        ChatScreenState(
            dataSource = null,
            initialFirstVisibleItemIndex = 0,
            showPrivacySettingsBanner = false,
            needDonation = NeedDonation(false, ""),
            accessState = null,
            subState = LoadingState,
        )
    )

    /** The newest message the screen shows; delayedEventHandler marks it read a second after the last change. */
    val readRequests = MutableStateFlow<ChatRecord?>(null)

    /** The loaded dialog; reading it before the load has finished throws. */
    lateinit var chatId: Chat

    init {
        viewModelScope.launch(AppSchedulers.mainDispatcher) { loadChat() }
        viewModelScope.launch(AppSchedulers.mainDispatcher) { delayedEventHandler() }
    }

    /** Loads the dialog (loadChatId shows a failure) and then pages the stored messages of it. */
    suspend fun loadChat() {
        loadChatId(this, chatScreenId)
        if (chatState.value.subState is ErrorLoadState) return
        val chat = withContext(AppSchedulers.ioDispatcher) {
            when (chatScreenId) {
                is ServerId -> database.chatDao().findChatByServerIdOrUser(chatScreenId.id, -1L)
                else -> database.chatDao().findChatByUser((chatScreenId as UserEntityId).id)
            }
        } ?: return
        chatId = chat
        val source = ChatPagingSource(chat, chatInteractor, { ChatMessagesWindow(database, chat._id) }, Offset())
        chatState.value = chatState.value.copy(dataSource = source, subState = NotLoadingState)
    }

    /** Sends [text] as a message of the dialog; false when there is nothing to send or no dialog yet. */
    fun send(text: String): Boolean {
        if (text.isBlank() || !::chatId.isInitialized) return false
        val content = MessageData(ChatEntity(0, 0, null), MessageSplitter.toSingleText(text, emptyList()), emptyList())
        return chatInteractor.applyMessageChanges(chatId, NewMessage(content, null, null))
            .onFailure { chatState.value = chatState.value.copy(subState = ErrorLoadState(it)) }
            .isSuccess
    }
}
