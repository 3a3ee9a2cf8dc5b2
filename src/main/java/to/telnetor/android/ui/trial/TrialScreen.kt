package to.telnetor.android.ui.trial

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import to.telnetor.android.ui.payment.PaymentScreen
import to.telnetor.mobile.R

private const val TRIAL_RESULT_KEY = "trial_result"

/** The trial (promo) activation page of a level; the route's link_id is its trial token. */
@Composable
fun TrialScreen(blogUrl: String, levelId: String, promoId: String, linkId: String?, navController: NavController) = PaymentScreen(
    titleResId = R.string.subscription_buy_title,
    // The page that opened the trial learns that the subscription changed.
    onUpdatePaymentRelatedDataRequired = { it.previousBackStackEntry?.savedStateHandle?.set(TRIAL_RESULT_KEY, true) },
    viewModelInitializer = { TrialViewModel(blogUrl, levelId, promoId, linkId) },
    navController = navController,
)

private suspend fun observeTrialResult(
    context: Context,
    result: Boolean,
    navController: NavController,
    onResult: () -> Unit
) {
    val prevEntry = navController.previousBackStackEntry
    // The stored result is reset before onResult runs; skipped when there is no entry.
    prevEntry?.savedStateHandle?.set(TRIAL_RESULT_KEY, null)
    onResult()
}
