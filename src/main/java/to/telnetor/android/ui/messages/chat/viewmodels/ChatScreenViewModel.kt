package to.telnetor.android.ui.messages.chat.viewmodels

import androidx.lifecycle.viewModelScope
import app.blog.model.Offset
import app.cache.entities.Chat
import app.cache.entities.ChatEntity
import app.cache.entities.ChatRecord
import app.chat.ChatMessagesWindow
import app.chat.ChatSyncRepository
import app.chat.actions.BlacklistAction
import app.chat.actions.MuteChatAction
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
import app.stream.ProfileChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.ErrorLoadState
import paging.LoadingState
import paging.NotLoadingState
import to.telnetor.android.App
import to.telnetor.android.ui.BaseViewModel

/**
 * The chat screen's view model, written from its callers (app/chat/actions: the chat id loader, the
 * chat's paging source): it loads the dialog by the chat mate's user id or the dialog's server id,
 * pages its messages, sends a text message through the chat repository (stored as SENDING,
 * posted by MessageWork) and marks the newest message shown read (delayedEventHandler). The chat
 * menu's actions block/unblock the chat mate (BlacklistAction) and mute the chat (MuteChatAction);
 * [userWrites] carries the typing state over the dialog's websocket channel.
 */
class ChatScreenViewModel(val chatScreenId: ChatScreenId) : BaseViewModel() {
    val chatInteractor: ChatSyncRepository = AppHelpers.getChatsInteractor()
    /** The chat actions' repository (block, mute): the same ChatSyncRepository. */
    val chatRepository: ChatSyncRepository get() = chatInteractor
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

    /** The dialog as stored (blocked, muted) for the chat menu; read again after each menu action. */
    val menuChat = MutableStateFlow<Chat?>(null)

    /** The last failure of a chat action (showError), shown by the screen. */
    val error = MutableStateFlow<Throwable?>(null)

    /** The typing state over the dialog's websocket channel; null until the dialog has loaded. */
    val userWrites = MutableStateFlow<UserWrites?>(null)

    /** The messages selected by a long press (the action mode); empty when it is off. */
    val selected = MutableStateFlow<List<ChatRecord>>(emptyList())

    /** Whether the online config lets chats be muted (the chat menu offers the mute item only then). */
    val chatMuteAllowed: Boolean
        get() = AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.messages.chatMute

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
        menuChat.value = chat
        if (chat.wsChannel.isNotEmpty()) viewModelScope.launch(AppSchedulers.ioDispatcher) {
            val channels = App.instance.component().profileChannels.value as ProfileChannels
            userWrites.value = UserWrites(viewModelScope, AppHelpers.getGson(), AppHelpers.authSession.profile, channels.getOrLoadChannel().subscribe(chat.wsChannel))
        }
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

    /** Shows a failed chat action's error. */
    fun showError(t: Throwable) {
        error.value = t
    }

    /** The menu's block/unblock item: the chat mate goes on (or off) the blacklist. */
    fun blacklist(blacklisted: Boolean) = menuAction(BlacklistAction(this, blacklisted))

    /** The menu's notifications item: mutes or unmutes the chat. */
    fun mute(mute: Boolean) = menuAction(MuteChatAction(mute, this))

    /** Adds [message] to the selection, or drops it when it is selected. */
    fun toggleSelected(message: ChatRecord) {
        val list = selected.value
        selected.value = if (list.any { it._id == message._id }) list.filter { it._id != message._id } else list + message
    }

    /**
     * DeleteMessages: the selected messages are deleted on the backend (for both sides when [forAll])
     * and then marked deleted in the local store (ChatSyncRepository.syncMessageReadState); the
     * selection ends.
     */
    fun deleteMessages(forAll: Boolean) {
        val list = selected.value
        if (list.isEmpty() || !::chatId.isInitialized) return
        selected.value = emptyList()
        viewModelScope.launch(AppSchedulers.ioDispatcher) {
            chatRepository.syncMessageReadState(chatId, ArrayList(list), forAll).onFailure(::showError)
        }
    }

    private fun menuAction(action: suspend (CoroutineScope) -> Unit) {
        if (!::chatId.isInitialized) return
        viewModelScope.launch(AppSchedulers.ioDispatcher) {
            action(this)
            menuChat.value = database.chatDao().getChatWithRelations(chatId._id)?.chat
        }
    }

    override fun onCleared() {
        userWrites.value?.close()
        super.onCleared()
    }
}
