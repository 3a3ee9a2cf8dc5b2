package to.telnetor.android.ui.messages.chat.editor.donation

import concurrency.AppSchedulers
import formatting.DonationFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.core.configs.Payment
import java.math.BigDecimal

/** The donation editor's events (handled by ObtainEventJob). */
sealed class DonationEvent
/** A donation amount picked as it is. */
data class SelectDonation(val amount: BigDecimal) : DonationEvent()
/** The amount field's text changed. */
data class AmountChanged(val text: String) : DonationEvent()
data class ToggleAutoRenew(val enabled: Boolean) : DonationEvent()
/** The editor closes: the typed amount becomes the donation. */
object DonationDismiss : DonationEvent()

/** The donation going with the message: amount, currency and its title. */
data class DonationSelection(val amount: BigDecimal, val currency: String, val title: String)

/** A bound of the donation amount (the online config's payment limit for the currency) and the text shown for it. */
data class DonationTier(val amount: BigDecimal, val info: String)

data class DonationEditorState(
    val amount: BigDecimal,
    val amountInfo: String,
    val errorVisible: Boolean = false,
    val autoRenew: Boolean = false,
    /** The donation chosen for the message; null: none. */
    val selection: DonationSelection? = null,
)

/**
 * The chat's donation editor, written from its jobs (ObtainEventJob, ChangeDonationJob): the amount
 * typed or picked is checked against the donation limits of the online config (payment.donation,
 * in [currency]); closing the editor makes it the message's donation ([state].selection), which is
 * also published on [intermediateFlow].
 */
class DonationEditor(private val scope: CoroutineScope, val currency: String, limits: Payment.Limit?) {
    val lowerTier = tier(limits?.min?.get(currency) ?: BigDecimal.ZERO)
    val upperTier = tier(limits?.max?.get(currency) ?: BigDecimal.ZERO)

    val stateFlow = MutableStateFlow(DonationEditorState(lowerTier.amount, lowerTier.info))
    val state: DonationEditorState get() = stateFlow.value

    /** The chosen donation, each time the editor closes. */
    val intermediateFlow = MutableSharedFlow<DonationSelection?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private fun tier(amount: BigDecimal) = DonationTier(amount, DonationFormatter[amount, currency])

    fun updateState(state: DonationEditorState) {
        stateFlow.value = state
    }

    fun onEvent(event: DonationEvent) {
        scope.launch(AppSchedulers.mainDispatcher) { ObtainEventJob(event, this@DonationEditor)(this) }
    }

    fun select(amount: BigDecimal) {
        updateState(state.copy(amount = amount, selection = DonationSelection(amount, currency, DonationFormatter[amount, currency])))
    }

    fun finish() {
        scope.launch(AppSchedulers.mainDispatcher) { ChangeDonationJob(this@DonationEditor)(this) }
    }

    /** The message went out with its donation: the editor starts over. */
    fun reset() = updateState(DonationEditorState(lowerTier.amount, lowerTier.info))
}
