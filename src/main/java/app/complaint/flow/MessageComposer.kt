/*
 * Coordinates one chat draft across content, teaser, donation and paid-price editors. loadChat
 * must run first: it sets chatId and draft, fills every editor from the draft and launches six
 * coroutines on the main dispatcher. submit saves prices, sends through chatInteractor, logs the
 * send, then calls sendDraft to obtain a replacement draft, refill the editors and emit on
 * sendEvents. editorState holds the send availability that submit checks and the selected section
 * that currentEditor reads.
 */
package app.complaint.flow

import androidx.room.withTransaction
import app.cache.entities.Chat
import app.callbacks.PaidViewModel
import app.callbacks3.SuspendTaskRunner
import app.chat.ChatSyncRepository
import app.chat.PostUnitBuilder
import app.chat.message.DraftMessage
import app.chat.message.NewMessage
import app.chat3.ChatInputViewModel
import app.chat3.PostSection
import app.donation.DonationViewModel
import app.profile.ProfileRepository
import app.ui.helpers.AppHelpers
import app.util.ObjectPair
import app.work2.SuspendTaskLambda
import concurrency.AppSchedulers
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.utils.diagnostics.PostUnitStats

class MessageComposer(
    coroutineScope: CoroutineScope,
    val db: AppDatabase,
    val chatInteractor: ChatSyncRepository,
    draftInteractor: ObjectPair,
    profileInteractor: ProfileRepository,
    contentEditor: ChatInputViewModel,
    teaserEditor: ChatInputViewModel,
    val donationEditor: DonationViewModel,
    paidEditor: PaidViewModel
) {
    val coroutineScope = coroutineScope
    val draftInteractor = draftInteractor
    val contentEditor = contentEditor
    val teaserEditor = teaserEditor
    val paidEditor = paidEditor

    /**
     * No replay and a buffer of two that drops the oldest entry, so emit never suspends; an
     * emission made while nothing is collecting is lost.
     */
    val draftEvents = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)
    val sendEvents = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)

    /**
     * Starts with sending disabled and the content section selected.
     */
    val mutableState = MutableStateFlow(EditorState(FeedHandler.DISABLE, true, PostSection.CONTENT))
    /**
     * Same object as mutableState, so a write through either name is seen by both.
     */
    val editorState: MutableStateFlow<EditorState> = mutableState

    /**
     * Holds the whole Chat given to loadChat; sendDraft and submit throw if they run before it is
     * set.
     */
    lateinit var chatId: Chat

    /**
     * Replaced by loadChat and sendDraft; volatile so a reader on another thread sees the newest
     * reference.
     */
    @Volatile lateinit var draft: DraftMessage

    /**
     * While true, updatePaidState keeps the paid editor disabled even when no donation price is
     * set.
     */
    var priceCleared = false
    var sendJob: Job? = null

    // The editor matching the currently selected input section
    fun currentEditor(): ChatInputViewModel {
        // Any section other than TEASER maps to the content editor.
        if (this.mutableState.value.inputType == PostSection.TEASER) return this.teaserEditor
        return this.contentEditor
    }

    suspend fun loadChat(chat: Chat) {
        this.chatId = chat
        // A result that is not a DraftMessage throws ClassCastException before any editor is
        // changed.
        this.draft = this.draftInteractor.loadDraftsSafely(chat) as DraftMessage

        // Both text editors get the same draft id and file list; only content versus teaser
        // differs.
        this.contentEditor.updateMessage(this.draft.message.get_id(), this.draft.message.content, this.draft.files)
        this.teaserEditor.updateMessage(this.draft.message.get_id(), this.draft.message.teaser, this.draft.files)
        this.donationEditor.applyMessagePrice(this.draft.message.price)
        this.paidEditor.updatePrice(this.draft.message.paidPrice, this.draft.message.paidCurrency)

        // The coroutines are launched without being awaited, so loadChat returns once they start,
        // and they end when coroutineScope is cancelled.
        val dispatcher = AppSchedulers.mainDispatcher
        this.coroutineScope.launch(dispatcher) { with(DelayedRefreshCoroutine(this@MessageComposer)) { invoke() } }
        this.coroutineScope.launch(dispatcher) { with(CollectUpdatesCoroutine(this@MessageComposer)) { invoke() } }
        this.coroutineScope.launch(dispatcher) { with(CollectEventsCoroutine(this@MessageComposer)) { invoke() } }
        this.coroutineScope.launch(dispatcher) { with(CollectStateCoroutine(this@MessageComposer)) { invoke() } }
        this.coroutineScope.launch(dispatcher) { with(CollectFlowCoroutine(this@MessageComposer)) { invoke() } }
        this.coroutineScope.launch(dispatcher) { with(CollectSignalCoroutine(this@MessageComposer)) { invoke() } }
    }

    suspend fun sendDraft() {
        this.sendJob?.cancel(null)

        val chat = this.chatId
        val database = this.draftInteractor.primary as AppDatabase
        // The replacement draft is produced inside a Room transaction on the interactor's primary
        // database.
        this.draft = database.withTransaction(SuspendTaskRunner(this.draftInteractor, chat)) as DraftMessage

        this.contentEditor.updateMessage(this.draft.message.get_id(), this.draft.message.content, this.draft.files)
        this.teaserEditor.updateMessage(this.draft.message.get_id(), this.draft.message.teaser, this.draft.files)
        this.donationEditor.applyMessagePrice(this.draft.message.price)
        this.paidEditor.updatePrice(this.draft.message.paidPrice, this.draft.message.paidCurrency)

        // Emitted only after every editor holds the new draft, so collectors see the refreshed
        // values.
        this.sendEvents.emit(Unit)
    }

    suspend fun savePrice() {
        // Before loadChat this returns without saving anything.
        if (!this::draft.isInitialized) return

        val currentDraft = this.draft

        val donationPrice = this.donationEditor.getState().price
        val paidPrice = this.paidEditor.getState().price

        // Null when no donation price is set.
        val messagePrice = if (donationPrice != null) {
            val newPrice = MessagePrice()
            val amount = donationPrice.amount
            // A zero of any scale, such as 0.00, becomes plain 0 with scale 0; otherwise trailing
            // zeros are removed, so 12.500 becomes 12.5 and 100 becomes 1E+2.
            val decimal = if (amount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amount.stripTrailingZeros()
            newPrice.setPrice(decimal)
            newPrice.setCurrency(donationPrice.currency)
            newPrice
        } else null

        this.db.withTransaction(SuspendTaskLambda(this, currentDraft, paidPrice, messagePrice, 4))
    }

    suspend fun submit(): Result<Any> {
        // When sending is not ACTIVE, this reports success with IoUtils without saving or sending
        // anything.
        if (this.editorState.value.send != FeedHandler.ACTIVE) return Result.success(IoUtils)

        // Prices are saved before any branch, so they persist even when the donation path returns
        // early.
        savePrice()

        val content = this.contentEditor.getContent()
        val donationPrice = this.donationEditor.getState().price
        val paidPrice = this.paidEditor.getState().price

        // An enabled donation is returned to the caller instead of being sent here
        if (this.donationEditor.getState().enabled && donationPrice != null) {
            val draftId = this.draft.message.get_id()
            return Result.success(SecondEvent(draftId))
        }

        // The teaser and paid amount are sent only when the paid dialog is active and a paid price
        // exists; otherwise only the content is sent.
        val sendResult = if (!this.paidEditor.getDialogState().active || paidPrice == null) {
            val newMessage = NewMessage(content, null, null)
            this.chatInteractor.applyMessageChanges(this.chatId, newMessage)
        } else {
            val teaser = this.teaserEditor.getContent()
            val newMessage = NewMessage(content, teaser, paidPrice.amount)
            this.chatInteractor.applyMessageChanges(this.chatId, newMessage)
        }

        val failure = sendResult.exceptionOrNull()
        // On a send failure the draft is kept and nothing is logged.
        if (failure != null) {
            return Result.failure(failure)
        }
        // trackSent must run first because sendDraft overwrites the content editor with the new
        // draft; an error here is reported as failure even though the message was already sent.
        try {
            trackSent()
            sendDraft()
        } catch (error: Throwable) {
            return Result.failure(error)
        }
        return Result.success(PostStatement)
    }

    fun trackSent() {
        val units = PostUnitBuilder.buildPostUnits(this.contentEditor.getContent(), this.db)

        val textLength = PostUnitStats.countTextLength(units)
        val mediaCount = PostUnitStats.countMediaUnits(units)

        val donationPrice = this.donationEditor.getState().price
        // The amount is in plain notation, so 1E+2 is logged as "100"; it is an empty string when
        // there is no donation.
        val donationAmount = donationPrice?.amount?.toPlainString() ?: ""

        val isPaid = this.paidEditor.getState().price != null

        AppHelpers.getDiagnosticsLogger().logEvent(textLength, mediaCount, "Chat.Out.Sent", donationAmount, isPaid.toString())
    }

    fun updatePaidState() {
        // The paid editor and a donation price exclude each other: a donation price of 5 disables
        // paid, while no donation price and priceCleared false enables it.
        val enabled = !this.priceCleared && this.donationEditor.getState().price == null

        val paidEditor = this.paidEditor
        // Returns without writing when the flag already matches, so no redundant state is emitted.
        if (paidEditor.getState().enabled == enabled) return

        val newState = paidEditor.getState().copy(enabled = enabled)
        paidEditor.stateFlow.value = newState

        // Enabling stops here; disabling also writes the current option back to optionFlow.
        if (enabled) return

        val option = paidEditor.getState().option
        paidEditor.optionFlow.value = option
    }
}
