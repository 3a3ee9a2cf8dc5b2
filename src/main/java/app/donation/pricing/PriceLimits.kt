/*
 * Holds the donation amount along with the min and max limits for the user's currency. Everything
 * is set once in init: it reads the current online config, takes the currency from the profile,
 * builds both limits from the config's donation bounds, and starts the amount at the minimum sum.
 * DonationViewModel later reads the limits and writes the state.
 */
package app.donation.pricing

import androidx.compose.runtime.mutableStateOf
import app.currency.CurrencyFormatCache
import app.jalronor.AmountLimit
import money.buildCurrencyAmount
import post.state.PaymentState
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.ui.common2.EmptyContent
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import java.math.BigDecimal

class PriceLimits(
    onlineConfigInteractor: OnlineConfigRepository,
    profileInteractor: ProfileInteractor,
    val onChanged: () -> Unit
) {
    val state = mutableStateOf(
        PaymentState(
            description = EmptyContent,
            currencySymbol = "",
            value = BigDecimal(0),
            isError = false
        )
    )

    var minLimit = AmountLimit()
    var maxLimit = AmountLimit()

    val currency: String
    val currencySymbol: String

    init {
        val onlineConfig =
            onlineConfigInteractor.onlineConfigVersionFlow.value as OnlineConfigV1

        val profile = profileInteractor.profile

        val payment = onlineConfig.payment

        currency = profile.currency
        // Falls back to no symbol when the format has no currency.
        currencySymbol = CurrencyFormatCache.getFormat(currency).currency?.symbol ?: ""

        // Bounds missing from the config pass through orEmpty() before being converted to limits.
        maxLimit = payment.donation?.max.orEmpty()
            .buildCurrencyAmount(currency, 2131952593)

        minLimit = payment.donation?.min.orEmpty()
            .buildCurrencyAmount(currency, 2131952594)

        // Starting at the minimum sum means the initial amount is never flagged as an error.
        state.value = PaymentState(
            description = minLimit.message,
            currencySymbol = currencySymbol,
            value = minLimit.sum,
            isError = false
        )
    }
}
