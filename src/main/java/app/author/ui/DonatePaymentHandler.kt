/*
 * Acts on a donation payment state as a launchable suspend block. DonatPayment navigates to a
 * route built from its blog and target server ids, and IdleState does nothing. In both cases
 * ResetTargetRoutine is launched afterwards in the target view model's scope.
 */
package app.author.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.author.coroutines.DonatPayment
import app.author.coroutines.IdleState
import app.author.coroutines.IdleStateBase
import app.author.coroutines.ResetTargetRoutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import to.telnetor.android.ui.author.viewmodels.TargetViewModel

class DonatePaymentHandler(
    private val payment: IdleStateBase,
    private val messenger: NavController,
    private val targetViewModel: TargetViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (payment) {
            IdleState -> {}

            is DonatPayment -> {
                val blogServerId = payment.blogServerId
                val targetServerId = payment.targetServerId
                // For blog 5 and target 9 the route is DonatPayment/5/9.
                messenger.navigate("DonatPayment/$blogServerId/$targetServerId")
            }
        }

        targetViewModel.viewModelScope.launch(block = ResetTargetRoutine(targetViewModel))
    }
}
