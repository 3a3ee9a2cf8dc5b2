package to.telnetor.android.ui.messages.chat.viewmodels

import androidx.lifecycle.viewModelScope
import app.chat.actions.AttachFilesAction
import android.util.LongSparseArray
import app.chat3.ChatInputViewModel
import app.smile.AddSmile
import app.smile.ChangeSpacePanelVisibility
import app.smile.KeyboardState
import app.smile.PanelAction
import javax.inject.Provider
import app.blog.model.Offset
import app.cache.entities.Chat
import app.cache.entities.ChatEntity
import app.cache.entities.ChatRecord
import app.chat.ChatMessagesWindow
import app.chat.ChatSyncRepository
import app.chat.actions.BlacklistAction
import app.chat.actions.MuteChatAction
import app.chat.actions.delayedEventHandler
import app.chat.actions.onClearChat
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
import app.chat.event.SubscriptionAction
import chatscreen.Idle
import to.telnetor.android.ui.messages.chat.editor.donation.DonationEditor
import to.telnetor.android.ui.messages.chat.editor.donation.sendDonationMessage
import to.telnetor.android.ui.messages.chat.editor.paid.PaidEditor
import to.telnetor.android.ui.messages.chat.editor.paid.sendPaidMessage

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

    /** The action mode: the messages selected by a long press, and whether they may be deleted for both sides. */
    val actionMode = ChatActionMode(chatInteractor)

    /** The whole dialog's delete (onClearChat). */
    val messageSync = MessageSync(chatInteractor)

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
        // The dialog's draft goes back into the input before the dialog can send; the input is kept in it.
        chatDraft.restore(chat)
        viewModelScope.launch(AppSchedulers.ioDispatcher) { chatDraft.keep(chat) }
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
        // The input's attached files go with the message (their upload rows move to it).
        val attachments = inputController.get().uploadIds()
        if ((text.isBlank() && attachments.isEmpty()) || !::chatId.isInitialized) return false
        val parts = if (text.isBlank()) emptyList() else MessageSplitter.toSingleText(text, emptyList())
        val content = MessageData(ChatEntity(0, 0, null), parts, attachments)
        return chatInteractor.applyMessageChanges(chatId, NewMessage(content, null, null))
            .onSuccess { inputController.get().clear() }
            .onFailure { chatState.value = chatState.value.copy(subState = ErrorLoadState(it)) }
            .isSuccess
    }

    /** The message input: the files attached to the message being written (AttachFilesAction). */
    val inputController: Provider<ChatInputController> =
        ChatInputController(AppHelpers.getAudioCache(), 0L).let { input -> Provider { input } }

    /** The dialog's draft: what is left in the input, kept while the dialog is closed (ChatDraft). */
    val chatDraft = ChatDraft(this)

    /** Picked files ([urls]: their uris) are stored as uploads and attached to the input (AttachFilesAction). */
    fun attachFiles(urls: List<String>) {
        viewModelScope.launch(AppSchedulers.ioDispatcher) { AttachFilesAction(this@ChatScreenViewModel, urls)(this) }
    }

    /** The message input's text and smile parts (ChatInputViewModel): a smile picked in the panel goes in at the cursor. */
    val inputViewModel = ChatInputViewModel(viewModelScope, App.instance, AppHelpers.getAudioCache())

    /** Whether the smile panel (or the keyboard) is shown under the input. */
    val keyboardState = MutableStateFlow(KeyboardState(false, false))

    /** The input's panel events: a smile picked in the panel (AddSmile), the smile panel or the keyboard shown in the input's space. */
    fun handleInputChange(input: PanelAction) {
        when (input) {
            is AddSmile -> inputViewModel.addSmile(input.smile)
            is ChangeSpacePanelVisibility -> keyboardState.value = KeyboardState(input.isSmiles, input.isKeyboard)
        }
    }

    /**
     * Sends the message input (ChatInputViewModel.buildSubmission: its text and smile parts) with the
     * attached files; both are emptied after (the input restored from an empty stored content).
     */
    fun sendInput(): Boolean {
        val submission = inputViewModel.buildSubmission()
        val attachments = inputController.get().uploadIds()
        if ((submission.data.isEmpty() && attachments.isEmpty()) || !::chatId.isInitialized) return false
        // With a donation chosen the message goes to its payment page instead (MessageComposer.submit).
        if (donationEditor.state.selection != null) return sendDonationMessage(this, chatId, submission)
        // With a price set in the paid editor it goes out as a paid message (MessageComposer.submit).
        paidEditor.price?.let { return sendPaidMessage(this, chatId, submission.copy(attachments = attachments), it) }
        return chatInteractor.applyMessageChanges(chatId, NewMessage(submission.copy(attachments = attachments), null, null))
            .onSuccess { inputController.get().clear(); inputViewModel.onTextChanged(-1L, "[]", LongSparseArray()) }
            .onFailure { chatState.value = chatState.value.copy(subState = ErrorLoadState(it)) }
            .isSuccess
    }

    /** The donation editor: a donation chosen there makes the next send a donation message (sendDonationMessage). */
    val donationEditor = DonationEditor(
        viewModelScope,
        AppHelpers.authSession.profile.defaultCurrency,
        AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.payment.donation,
    )

    /** The paid message editor: a price set there makes the next send a paid message (sendPaidMessage). */
    val paidEditor = PaidEditor(
        viewModelScope,
        AppHelpers.authSession.profile.currency,
        AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.payment.message,
    )

    /** The screen's one-shot effect (statusBarStyleCoroutine runs it): SendDonationMessage opens the donation page. */
    val actionState = MutableStateFlow<SubscriptionAction>(Idle)

    fun onEffectHandled() {
        actionState.value = Idle
    }

    /** Shows a failed chat action's error. */
    fun showError(t: Throwable) {
        error.value = t
    }

    /** Shows a failed load or chat command (the clear chat) as the screen's error state. */
    fun showLoadError(t: Throwable) {
        chatState.value = chatState.value.copy(subState = ErrorLoadState(t))
    }

    /** The menu's block/unblock item: the chat mate goes on (or off) the blacklist. */
    fun blacklist(blacklisted: Boolean) = menuAction(BlacklistAction(this, blacklisted))

    /** The menu's notifications item: mutes or unmutes the chat. */
    fun mute(mute: Boolean) = menuAction(MuteChatAction(mute, this))

    /** The menu's clear item: the whole dialog's messages are deleted for the user (onClearChat). */
    fun clearChat() = menuAction { onClearChat(this@ChatScreenViewModel, false) }

    /** Adds [message] to the selection, or drops it when it is selected. */
    fun toggleSelected(message: ChatRecord) {
        actionMode.toggle(message)
    }

    /**
     * DeleteMessages: the selected messages are deleted (for both sides when [forAll]: the action
     * mode offers it only when they may be, ChatActionMode); the selection ends.
     */
    fun deleteMessages(forAll: Boolean) {
        if (!::chatId.isInitialized) return
        viewModelScope.launch(AppSchedulers.ioDispatcher) {
            actionMode.deleteMessages(chatId, forAll).onFailure(::showError)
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
