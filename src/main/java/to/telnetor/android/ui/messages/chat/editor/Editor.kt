/*
 * Coordinates a chat message editor: price, donation, media and file changes emit on two shared
 * signals. One signal saves the draft after a pause, and the other recomputes the send state.
 * Choosing a price decides whether the donation view model requires a donation. A set donation
 * starts watching the draft's upload rows, so sending waits for those uploads to finish. observe
 * depends on the lateinit fields being assigned before it runs.
 */
package to.telnetor.android.ui.messages.chat.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.domain.interactors.messages.MessageListUtils
import to.telnetor.android.domain.interactors.messages.MessageDraftSaver
import to.telnetor.android.domain.models.upload.UploadState
import to.telnetor.android.extensions.toJson
import to.telnetor.android.ui.messages.chat.editor.donation.DonationViewModel
import to.telnetor.android.ui.messages.chat.editor.paid.PaidPrice
import to.telnetor.android.utils.AppUtils
import drafts.MessageDraft

class Editor {
    private lateinit var scope: CoroutineScope
    private lateinit var draftSaver: MessageDraftSaver
    private lateinit var mediaState: MediaState
    private lateinit var fileState: MediaState
    private lateinit var donationViewModel: DonationViewModel
    private lateinit var pricing: PricingViewModel
    private lateinit var refreshSignal: MutableSharedFlow<Unit>
    private lateinit var updateSignal: MutableSharedFlow<Unit>
    private lateinit var state: MutableStateFlow<EditorState>
    private lateinit var draft: MessageDraft
    /**
     * Only read when computing send state; a paid post with no donation price hides the send
     * control.
     */
    private var isPaidPost: Boolean = false
    /**
     * Holds the single upload observer, which is replaced or cancelled whenever the donation
     * changes.
     */
    private var uploadJob: Job? = null
    private var userId: Long = 0L

    private fun observe() {
        scope.launch {
            // Saves the draft once the refresh signals have been quiet for a second
            refreshSignal.debounce(1000L).collectLatest { saveDraft() }
        }
        scope.launch {
            pricing.priceFlow.collectLatest { paid ->
                if (donationViewModel.state.isNeedDonation != (paid == null)) {
                    donationViewModel.setState(
                        if (paid != null) // disable need donation
                            donationViewModel.state.copy(isNeedDonation = false, isEnabled = false) else donationViewModel.state.copy(
                            isNeedDonation = true
                        )
                    )
                }
                refreshSignal.emit(Unit)
                updateSignal.emit(Unit)
            }
        }
        scope.launch {
            donationViewModel.donationFlow.collectLatest { donation ->
                onDonationChanged()
                // A set donation needs its uploads tracked before sending. Clearing it stops the
                // tracker but leaves the last isUploaded value in state.
                if (donation != null) {
                    observeUpload()
                } else {
                    uploadJob?.cancel()
                }

                refreshSignal.emit(Unit)
                updateSignal.emit(Unit)
            }
        }
        scope.launch {
            mediaState.changes.collectLatest {
                refreshSignal.emit(Unit)
                updateSignal.emit(Unit)
            }
        }
        scope.launch {
            // File changes only schedule a save, so they do not recompute the send state.
            fileState.changes.collectLatest {
                refreshSignal.emit(Unit)
            }
        }
        scope.launch {
            updateSignal.collectLatest {
                // Cases are checked in order, so a donation price with uploads still pending
                // yields DISABLE even if the media could be sent.
                val sendState = when {
                    isPaidPost && donationViewModel.state.price == null -> SendState.INVISIBLE
                    donationViewModel.state.price != null && !state.value.isUploaded ->
                        SendState.DISABLE
                    mediaState.canSend() -> SendState.ACTIVE
                    else -> SendState.DISABLE
                }
                state.update { it.copy(sendState = sendState) }
            }
        }
    }

    // Tracks whether every file attached to the draft has finished uploading
    private fun observeUpload() {
        // Cancelling first keeps only one observer alive when the donation changes repeatedly.
        uploadJob?.cancel()
        uploadJob = scope.launch(Dispatchers.IO) {
            com.facebook.appevents.cloudbridge.c_2.D().uploadFileDao()
                .observeFiles(draft.message._id, ParentType.MESSAGE)
                .collectLatest { list ->
                    val allDone = list.all { it.state == UploadState.SUCCESS }
                    state.update { it.copy(isUploaded = allDone) }
                    updateSignal.emit(Unit)
                    delay(1000)
                }
        }
    }

    private suspend fun saveDraft() {
        saveDraft(draft, pricing.paidPrice.value, donationViewModel.state.price)
    }

    private suspend fun saveDraft(draft: MessageDraft, paid: PaidPrice?, messageDonation: MessagePrice?) {
        // Media items become the message data and file items become its teaser, both serialized to
        // JSON.
        val uploads = MessageListUtils.attachments(mediaState.items(), userId)
        val files = MessageListUtils.attachments(fileState.items(), userId)
        draft.message.data = uploads.toJson()
        draft.message.teaser = files.toJson()
        // Without a paid price, the draft stores a zero amount in RUB.
        draft.message.price = paid?.amount ?: BigDecimal.ZERO
        draft.message.currencyPrice = paid?.currency ?: "RUB"
        draft.message.donation = messageDonation
        // The draft counts as empty only with no media, no files, blank text and no donation; the
        // price plays no part.
        val isEmpty = uploads.isEmpty() && files.isEmpty() && AppUtils.isBlank(draft.message.text) && draft.message.donation == null
        draft.message.flags.set(MessageFlags.IS_EMPTY, isEmpty)
        draftSaver.save(draft)
    }

    private fun setNeedDonation() {
        scope.launch {
            // Only triggers a send state recompute; the donation state itself is not changed here.
            updateSignal.emit(Unit)
        }
    }
}
