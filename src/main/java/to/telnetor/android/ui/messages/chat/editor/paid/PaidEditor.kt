package to.telnetor.android.ui.messages.chat.editor.paid

import app.currency.CurrencyFormatCache
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.core.configs.Payment
import java.math.BigDecimal

/** The paid message editor's events (obtainEventBody). */
sealed class PaidEditorEvent {
    data class Toggle(val enabled: Boolean) : PaidEditorEvent()
    data class AmountChanged(val value: String) : PaidEditorEvent()
    object Close : PaidEditorEvent()
    object Reset : PaidEditorEvent()
    object Submit : PaidEditorEvent()
}

/** The editor's one-shot effect: Submit closes its sheet (handlePaidEffect), None is the rest state. */
sealed class PaidEffect {
    object Submit : PaidEffect()
    object None : PaidEffect()
}

/** The price a paid message goes out with. */
data class PaidPrice(val amount: BigDecimal, val currency: String)

/** A bound of the message price (the online config's payment.message limit for the currency) and the text shown past it. */
data class PaidLimit(val amount: BigDecimal, val errorText: String)

data class PaidEditorState(
    val isEnabled: Boolean = false,
    val amount: BigDecimal = BigDecimal.ZERO,
    val hasError: Boolean = false,
    val errorText: String = "",
    /** Whether the editor is open. */
    val isOpen: Boolean = false,
)

/** Where the editor starts from (Reset) and the price it offers (changeDonation). */
data class PaidDefaults(val initialState: PaidEditorState, val price: PaidPrice?)

/**
 * The paid message editor, written from its callers (obtainEventBody, changeDonation,
 * handlePaidEffect): the author turns the price on, types it (checked against the online config's
 * message price limits in [currency]) and submits; while it is on and in range, [price] is what
 * the next message is sent for.
 */
class PaidEditor(private val scope: CoroutineScope, val currency: String, limits: Payment.Limit?) {
    val minPrice = limit(limits?.min?.get(currency) ?: BigDecimal.ZERO)
    val maxPrice = limit(limits?.max?.get(currency) ?: BigDecimal.ZERO)
    val defaults = PaidDefaults(PaidEditorState(), null)

    internal val _state = MutableStateFlow(defaults.initialState)
    val state: PaidEditorState get() = _state.value
    val stateFlow: MutableStateFlow<PaidEditorState> get() = _state

    /** The price offered when the donation changes (changeDonation). */
    val priceChanges = MutableSharedFlow<PaidPrice?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val paidEffects = MutableStateFlow<PaidEffect>(PaidEffect.None)

    /** The price of the next message: null unless on and within the limits. */
    val price: PaidPrice? get() = state.takeIf { it.isEnabled && !it.hasError && it.amount.signum() > 0 }?.let { PaidPrice(it.amount, currency) }

    private fun limit(amount: BigDecimal) = PaidLimit(amount, CurrencyFormatCache.format(amount, currency))

    fun onEvent(event: PaidEditorEvent) {
        scope.launch(AppSchedulers.mainDispatcher) { obtainEventBody(event) }
    }

    fun open() {
        _state.value = state.copy(isOpen = true)
    }

    fun close() {
        _state.value = state.copy(isOpen = false)
    }
}
