/*
 * Drives the payment amount dialog. loadProfile takes the currency and min/max limits from the
 * online config and seeds the dialog. View actions edit a working dialogState. submitPayment
 * copies that into state and emits the resulting Paid, or null, on events. SecondEvent rolls the
 * working copy back to the last submitted one. PostStatement requests the sheet through
 * navigationState, which PaidActionHandler consumes and resets.
 */
package app.callbacks

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import app.cache.entities.Chat
import app.chat.ChatSyncRepository
import kotlinx.coroutines.CoroutineScope
import app.currency.CurrencyFormatCache
import app.profile.ProfileRepository
import money.buildCurrencyAmount
import app.jalronor.AmountLimit
import app.ui.common2.ResourceString
import kotlinx.coroutines.channels.BufferOverflow
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import dimens.EventHandler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.core.configs.Payment
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import java.math.BigDecimal

class PaidViewModel(
    private val coroutineScope: CoroutineScope,
    app: App,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val profileInteractor: ProfileRepository,
    private val chatInteractor: ChatSyncRepository,
) : EventHandler<ViewAction> {

    /**
     * Last loaded chat, compared by equality so a repeated loadProfile is skipped.
     */
    private var profile: Chat? = null

    /**
     * Starts unavailable and disabled; loadProfile replaces it with a PaidState whose enabled
     * defaults to true.
     */
    private val state: MutableState<PaidState> =
        mutableStateOf(PaidState(available = false, enabled = false))
    val navigationState: MutableStateFlow<DialogAction> = MutableStateFlow(NoShowDialog)
    val navigation = navigationState
    /**
     * Working copy edited by actions; it differs from state.dialog until submitPayment copies it
     * over.
     */
    private val dialogState: MutableState<PaidDialogState> = mutableStateOf(PaidDialogState())

    /**
     * No replay, two extra slots, oldest dropped: emit never suspends, and a collector that
     * subscribes late misses earlier payments.
     */
    private val eventChannel: MutableSharedFlow<Paid?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = eventChannel

    /**
     * Default limits stay in place until updateLimits runs.
     */
    private var minPaid: AmountLimit = AmountLimit()
    private var maxPaid: AmountLimit = AmountLimit()
    /**
     * updatePrice applies a price only when its currency equals this value.
     */
    private var currency: String = "RUB"

    override fun onEvent(event: ViewAction) {
        handleEvent(event)
    }

    fun getState(): PaidState = state.value

    fun getDialogState(): PaidDialogState = dialogState.value

    /** Sets up the limits and the dialog for [chat]; does nothing if [chat] is already set. */
    suspend fun loadProfile(chat: Chat) {
        if (profile == chat) return

        profile = chat

        val config = onlineConfigInteractor.onlineConfigVersionFlow.value as OnlineConfigV1

        val userProfile = profileInteractor.profile
        val payments = config.payment

        currency = userProfile.currency

        // Limits are computed before the default dialog because its description uses
        // minPaid.message.
        updateLimits(payments, currency)

        val isMonetizationEnabled = App.isMonetizationEnabled
        val isCreator = profileInteractor.profile.isBlogger
        // Available only with monetization on, a blogger profile and message payment settings in
        // the config.
        val isAvailable = isMonetizationEnabled && isCreator && payments.message != null
        val default = PaidDialogState(
            value = BigDecimal.ZERO,
            placeholder = ResourceString(R.string.payment_input_hint, CurrencyFormatCache.format(BigDecimal.ZERO, currency)),
            description = minPaid.message
        )
        dialogState.value = default
        // state.dialog gets the same default, so SecondEvent before any submit restores it.
        state.value = PaidState(available = isAvailable, dialog = getDialogState())
    }

    fun submitPayment() {
        // An inactive dialog yields a null payment, which is still emitted.
        val showPayment = getDialogState().active
        val payment = if (showPayment) {
            Paid(
                amount = getDialogState().value,
                currency = currency,
                title = CurrencyFormatCache.format(getDialogState().value, currency)
            )
        } else null

        state.value = getState().copy(
            dialog = getDialogState(),
            paid = payment,
        )

        // The emitted value is read from state when the coroutine runs, not when it was launched.
        coroutineScope.launch(AppSchedulers.background) {
            eventChannel.emit(getState().paid)
        }
    }

    fun handleEvent(event: ViewAction) {
        // UNDISPATCHED runs the block on the caller's thread until its first suspension. No branch
        // suspends, so each update is applied before handleEvent returns.
        coroutineScope.launch(AppSchedulers.background, start = CoroutineStart.UNDISPATCHED) {
            when (event) {
                is Activate -> dialogState.value = dialogState.value.copy(
                    active = event.value,
                    value = if (event.value &&
                        dialogState.value.value.signum() == 0
                    ) {
                        minPaid.sum
                    } else {
                        getDialogState().value
                    },
                )

                FirstEvent -> submitPayment()

                // Drops unsubmitted edits by restoring the last submitted dialog.
                SecondEvent -> dialogState.value = getState().dialog

                is Input -> {
                    // Empty text means zero. Text that does not parse, such as "1,5", keeps the
                    // previous amount.
                    val value = runCatching {
                        if (event.value.isNotEmpty()) {
                            event.value.toBigDecimal()
                        } else {
                            BigDecimal.ZERO
                        }
                    }.getOrDefault(getDialogState().value)

                    // Valid means within the inclusive limits. With min 10 and max 100: 5 is an
                    // error with the min message, 150 is an error with the max message, and 50 is
                    // valid with the min message.
                    val isValid = value >= minPaid.sum && value <= maxPaid.sum
                    val description = if (value > maxPaid.sum) {
                        maxPaid.message
                    } else {
                        minPaid.message
                    }
                    dialogState.value = dialogState.value.copy(
                        value = value,
                        isError = !isValid,
                        description = description
                    )
                }

                PostStatement -> {
                    // PaidActionHandler expands the sheet and resets this state.
                    navigationState.value = ShowDialog.INSTANCE
                }
            }
        }
    }

    fun updatePrice(price: BigDecimal, currency: String) {
        // Prices in any other currency are ignored.
        if (this.currency != currency) return

        this.currency = currency

        val config = onlineConfigInteractor.onlineConfigVersionFlow.value as OnlineConfigV1

        val paymentMethod = config.payment

        updateLimits(paymentMethod, currency)

        val default = PaidDialogState(
            active = price > BigDecimal.ZERO,
            value = price.stripTrailingZeros(),
            placeholder = ResourceString(R.string.payment_input_hint, CurrencyFormatCache.format(BigDecimal.ZERO, currency)),
            description = if (price > maxPaid.sum) maxPaid.message else minPaid.message
        )
        dialogState.value = default

        // Unlike typed edits, a price set here is submitted and emitted at once.
        submitPayment()
    }

    private fun updateLimits(payment: Payment, currency: String) {
        // Without message payment settings, both limits are built from an empty map.
        maxPaid = (payment.message?.max ?: emptyMap()).buildCurrencyAmount(
            currency = currency,
            resourceId = R.string.payment_input_sum_max
        )
        minPaid = (payment.message?.min ?: emptyMap()).buildCurrencyAmount(
            currency = currency,
            resourceId = R.string.payment_input_sum_min
        )
    }
}
