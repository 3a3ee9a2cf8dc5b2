/*
 * Turns donation events into a new DonationState held in Compose state. For text input it parses
 * the amount as a BigDecimal, keeps the placeholder, and checks the value against lowerLimit and
 * upperLimit to pick the description and error flag. Both limits are private and only read here,
 * so they keep their default AmountLimit values.
 */
package app.donate2

import androidx.compose.runtime.mutableStateOf
import concurrency.AppSchedulers
import app.donation.DonationEvent
import app.donation.TextInput
import app.profile.ProfileRepository
import app.jalronor.AmountLimit
import coroutines.CloseableScope
import dimens.EventHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import java.math.BigDecimal

class DonatePresenter(
    internal val coroutineScope: CloseableScope,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val profileInteractor: ProfileRepository
) : EventHandler<DonationEvent> {

    var state = mutableStateOf(DonationState())
        private set

    private var lowerLimit = AmountLimit()

    private var upperLimit = AmountLimit()

    internal var currency = "RUB"

    override fun onEvent(event: DonationEvent) {
        // Starts undispatched and never suspends, so state is written on the caller's thread in event order.
        coroutineScope.launch(AppSchedulers.defaultDispatcher, start = CoroutineStart.UNDISPATCHED) {
            when (event) {
                is TextInput -> {
                    // "12.5" parses to 12.5, an empty string becomes zero, and "abc" throws
                    // NumberFormatException, which the catch turns into the previous value.
                    val value = try {
                        val text = event.text
                        if (text.isNotEmpty()) BigDecimal(text) else BigDecimal.ZERO
                    } catch (e: Throwable) {
                        // Unparsable input keeps the previous amount
                        state.value.value
                    }
                    state.value = DonationState(
                        value = value,
                        placeholder = state.value.placeholder,
                        description = (if (value > upperLimit.sum) upperLimit else lowerLimit).message,
                        isError = value < lowerLimit.sum || value > upperLimit.sum
                    )
                }
            }
        }
    }
}
