/*
 * Turns donation UI events into Compose-backed state and publishes the chosen DonationInfo, or
 * null, on eventFlow. Limits come from the online payment config and a currency code.
 * updateDonationAvailability takes that currency from the profile's default, and applyMessagePrice
 * takes it from a message price; both recompute the min and max limits before building state.
 * Events run in coroutines on the main dispatcher, so state is only mutated there. The toggle,
 * popup and price paths all end in loadConfig, which emits the donation held at that moment.
 */
package app.donation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.cache.entities.Chat
import app.chat.ChatSyncRepository
import app.profile.ProfileRepository
import app.jalronor.AmountLimit
import concurrency.AppSchedulers
import dimens.EventHandler
import formatting.formatCurrency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import limits.buildCurrencyAmount
import numbers.isZero
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.core.configs.Payment
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import java.math.BigDecimal
import java.math.BigInteger

class DonationViewModel(
    private val coroutineScope: CoroutineScope,
    app: App,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val profileInteractor: ProfileRepository,
    private val chatInteractor: ChatSyncRepository
) : EventHandler<DonationEvent> {
    /**
     * emit never suspends: with two extra slots and DROP_OLDEST, a third pending value pushes out
     * the oldest one. With no replay, values emitted while nothing collects are lost.
     */
    private val events = MutableSharedFlow<DonationInfo?>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val eventFlow = events

    override fun onEvent(event: DonationEvent) {
        // Each event gets its own coroutine, so the state change happens when that coroutine runs
        // on the main dispatcher, not at the onEvent call.
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            when (event) {
                is ActivateAction -> {
                    applyDonationToggle(event.value)
                }

                is TextInput -> {
                    val text = event.value
                    // Empty text counts as zero, and text that BigDecimal cannot parse keeps the
                    // previous value. For example, "" gives 0, "12.5" gives 12.5, and "12a" leaves
                    // the value unchanged.
                    val value = runCatching {
                        BigDecimal(text.takeIf { text.isNotEmpty() } ?: 0.toString())
                    }.getOrNull() ?: state.value

                    // With min 100 and max 1000, an input of 50 shows the min message with isError
                    // true, and 1500 shows the max message with isError true. An input of 500
                    // shows the min message with no error.
                    state = state.copy(
                        value = value,
                        description = (if (value > maxLimit.sum) maxLimit else minLimit).message,
                        isError = value < minLimit.sum || value > maxLimit.sum
                    )
                }

                is VisibleAction -> {
                    state = state.copy(visible = event.value)
                }

                PopupAction -> {
                    val value = state.value
                    val title = value.formatCurrency(currency)
                    // The popup closes and the current value becomes the donation, titled with the
                    // value formatted in the current currency; loadConfig then publishes it.
                    state = state.copy(
                        visible = false,
                        donation = DonationInfo(
                            amount = value,
                            currency = currency,
                            title = title
                        )
                    )
                    loadConfig()
                }
            }
        }
    }

    /**
     * Switching on with a zero value starts the input at the minimum sum. Switching off drops the
     * donation, so the following emit publishes null.
     */
    fun applyDonationToggle(active: Boolean) {
        state = state.copy(
            active = active,
            value = if (active && state.value.isZero()) minLimit.sum else state.value,
            donation = if (active) state.donation else null
        )
        loadConfig()
    }

    fun loadConfig() {
        // state.donation is read inside the launched coroutine, so it reflects the state when the
        // coroutine runs, not when loadConfig was called.
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            events.emit(state.donation)
        }
    }

    /**
     * Only this class writes the state; Compose readers recompose on each replacement.
     */
    var state by mutableStateOf(DonationState())
        private set

    /**
     * The limits stay default AmountLimit values and the currency stays RUB until
     * updateDonationAvailability or applyMessagePrice sets them.
     */
    private var minLimit = AmountLimit()
    private var maxLimit = AmountLimit()
    private var currency = "RUB"

    suspend fun updateDonationAvailability(chat: Chat) {
        // Repeating a call for an equal chat returns early, so existing input and an active
        // donation are not reset.
        if (currentChat == chat) return

        currentChat = chat
        val onlineConfig = onlineConfigInteractor.configStore.state.value
        val profile = profileInteractor.getProfile()

        val donation = onlineConfig.payment
        currency = profile.defaultCurrency
        updateLimits(donation, currency)
        val storedChat = chatInteractor.getAppDatabase().chatDao().findChat(chat)
        // The donation counts as having a recipient only when the chat is found in the database
        // and has a userId.
        val hasRecipient = storedChat?.userId != null

        val monetizationAvailable = App.mediaQuery()

        // The state is replaced whole, so active, isError and donation go back to their defaults.
        // Availability needs all three: the media query result, a recipient and a donation section
        // in the payment config.
        state = DonationState(
            enabled = true,
            available = monetizationAvailable && hasRecipient && donation.donation != null,
            visible = false,
            value = minLimit.sum,
            placeholder = minLimit.sumString,
            description = minLimit.message
        )
    }

    /**
     * This is compared in updateDonationAvailability to skip work for the same chat.
     */
    private var currentChat: Chat? = null

    fun applyMessagePrice(price: MessagePrice?) {
        // A missing price turns the donation off and emits null.
        if (price == null) {
            applyDonationToggle(false)
            return
        }

        // The price's currency replaces the current one, so the limits are rebuilt for it.
        currency = price.currency
        val onlineConfig = onlineConfigInteractor.configStore.state.value

        val donation = onlineConfig.payment
        updateLimits(donation, currency)

        val rawPrice = price.price
        // A zero price becomes a plain 0 with scale 0. Any other price has its trailing zeros
        // stripped; for example, 12.50 becomes 12.5.
        val value = (if (rawPrice.signum() == 0) BigDecimal(
                BigInteger.ZERO,
                0
            ) else rawPrice.stripTrailingZeros())
        val placeholder = minLimit.sumString
        val description = (if (value > maxLimit.sum) maxLimit else minLimit).message
        val amount = value
        val text = amount.formatCurrency(price.currency)
        // The state becomes active with isError cleared, while the description still picks the max
        // message when the value is above the max.
        state = state.copy(
            active = true,
            value = amount,
            placeholder = placeholder,
            description = description,
            isError = false,
            donation = DonationInfo(
                amount = amount,
                currency = currency,
                title = text
            )
        )
        loadConfig()
    }

    /**
     * Without a donation section in the config, both limits are built from empty maps. Each limit
     * carries its own message string resource.
     */
    private fun updateLimits(donation: Payment, currencyCode: String) {
        maxLimit = buildCurrencyAmount(
            values = donation.donation?.max ?: emptyMap(), currency = currencyCode,
            messageId = R.string.dashboard_subscriptions_state_new_title
        )
        minLimit = buildCurrencyAmount(
            values = donation.donation?.min ?: emptyMap(), currency = currencyCode,
            messageId = R.string.error_inpay
        )
    }
}
