/*
 * The purchase screen is a PaymentScreen configured with its title and a BuySubscriptionViewModel
 * built from the input. It reports back to the screen beneath it through that screen's
 * SavedStateHandle under one shared key. When related data must be refreshed, the purchase screen
 * writes true into the previous back-stack entry. The observer, composed on that earlier screen,
 * reads the same key from its own current entry.
 */
package to.telnetor.android.ui.buysubscription

import androidx.compose.runtime.Composable
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import subscriptions.BuySubscriptionInput
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.payment.PaymentScreen
import to.telnetor.mobile.R

@Composable
fun BuySubscriptionScreen(
    input: BuySubscriptionInput,
    navController: NavController
) = PaymentScreen(
    titleResId = R.string.subscription_buy_title,
    onUpdatePaymentRelatedDataRequired = { navController ->
        setupUpdateRelatedDataRequested(navController)
    },
    viewModelInitializer = {
        BuySubscriptionViewModel(
            input = input
        )
    },
    navController = navController
)

/**
 * The key is reset to null before the callback runs, and null values are filtered out, so a result
 * is handled once and not replayed on later recompositions.
 */
@Composable
fun ObserveBuySubscriptionResult(
    navController: NavController,
    onUpdateRelatedDataRequired: () -> Unit
) = HandleEffects(
    effects = navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
        "buy_subscription_update_related_data_required_result"
    )?.asFlow()?.filterNotNull() ?: emptyFlow(),
    true
) { _, result ->
    navController.currentBackStackEntry?.savedStateHandle
        ?.set("buy_subscription_update_related_data_required_result", null)
    if (result) {
        onUpdateRelatedDataRequired()
    }
}

/**
 * This writes to the previous entry, not the current one. Its SavedStateHandle is the one
 * ObserveBuySubscriptionResult reads when that screen is current again. If there is no previous
 * entry, nothing is written.
 */
private fun setupUpdateRelatedDataRequested(navController: NavController) =
    navController.previousBackStackEntry?.savedStateHandle?.set(
        "buy_subscription_update_related_data_required_result",
        true
    )
