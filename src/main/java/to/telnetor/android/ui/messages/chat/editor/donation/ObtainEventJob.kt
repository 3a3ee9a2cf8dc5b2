/*
 * Applies one DonationEvent to a DonationEditor's state. Selecting delegates to select, typing
 * reparses the amount and re-checks the tier bounds, toggling sets autoRenew, and dismissing
 * stores a formatted selection before finishing.
 */
package to.telnetor.android.ui.messages.chat.editor.donation

import formatting.DonationFormatter
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope

internal class ObtainEventJob(
    private val event: DonationEvent,
    private val viewModel: DonationEditor
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (event) {
            is SelectDonation -> viewModel.select(amount = event.amount)
            is AmountChanged -> {
                // Empty text becomes zero, so it then shows an error whenever the lower tier
                // amount is positive. Unparsable text such as "1,5" makes the BigDecimal
                // constructor throw, and the previous state amount is kept.
                val amount = kotlin.runCatching { event.text.takeIf { it.isNotEmpty() }?.let(::BigDecimal) ?: BigDecimal.ZERO }
                    .getOrElse { viewModel.state.amount }

                // compareTo ignores scale, so 5.0 and 5 count as equal. With example tiers of 1
                // and 100, an amount of 150 gets the upper tier's info and an error, while 0.5
                // gets the lower tier's info and an error.
                viewModel.updateState(
                    viewModel.state.copy(
                        amount = amount,
                        amountInfo = (viewModel.upperTier.takeIf { amount.compareTo(viewModel.upperTier.amount) > 0 }
                            ?: viewModel.lowerTier).info,
                        errorVisible = amount.compareTo(viewModel.lowerTier.amount) < 0 ||
                                amount.compareTo(viewModel.upperTier.amount) > 0
                    )
                )
                Unit
            }

            is ToggleAutoRenew ->
                viewModel.updateState(viewModel.state.copy(autoRenew = event.enabled))

            // The selection is written into the state before finish is called, so whatever finish
            // reads already sees the final amount and formatted text.
            DonationDismiss -> {
                viewModel.let {
                    it.updateState(
                        it.state.copy(
                            selection = DonationSelection(
                                it.state.amount,
                                it.currency,
                                DonationFormatter[it.state.amount, it.currency]
                            )
                        )
                    )
                    it.finish()
                }
            }
        }
    }
}
