/*
 * Shows the shared payment screen for a donation and sends a result back through navigation saved
 * state. When payment data must be updated, DonatPaymentScreen stores targetServerId under a fixed
 * key on the previous back-stack entry. ObserveDonatPaymentResult, composed on that entry's
 * screen, reads the key, clears it and passes the id on, so both must use the same key string.
 */
package to.telnetor.android.ui.donatpayment.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.navigation.NavController

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull

import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.payment.PaymentScreen
import to.telnetor.mobile.R

@Composable
fun DonatPaymentScreen(
    blogServerId: String,
    targetServerId: String,
    navController: NavController
) {
    // The callback is rebuilt only when targetServerId changes, and with no previous entry nothing
    // is stored.
    val onOpenRelatedRequiredScreen: (NavController) -> Unit = remember(targetServerId) {
        {
            // Hand the result to the previous screen in the back stack
            it.previousBackStackEntry?.savedStateHandle
                ?.set("donat_payment_update_related_data_required_result", targetServerId)
        }
    }
    PaymentScreen(
        titleResId = R.string.donat_payment_title,
        onUpdatePaymentRelatedDataRequired = onOpenRelatedRequiredScreen,
        viewModelInitializer = remember(blogServerId, targetServerId) {
            {
                DonatPaymentViewModel(blogServerId, targetServerId)
            }
        },
        navController = navController
    )
}

@Composable
fun ObserveDonatPaymentResult(
    navController: NavController,
    onUpdateRelatedDataRequired: (postServerId: String) -> Unit
) {
    // With no current entry the flow is empty, and the null written when the key is cleared is
    // dropped by filterNotNull.
    val results = navController.currentBackStackEntry?.savedStateHandle
        ?.getLiveData<String>("donat_payment_update_related_data_required_result")
        ?.asFlow()
        ?.filterNotNull()
        ?: emptyFlow()
    HandleEffects(results, true) { _, result ->
        // Clear the stored result so it is handled only once
        navController.currentBackStackEntry?.savedStateHandle
            ?.set("donat_payment_update_related_data_required_result", null)
        onUpdateRelatedDataRequired(result)
    }
}
