/*
 * Consumes one targets effect: DonatePaymentEffect navigates to the payment route built from both
 * ids, EmptyEffect does nothing, any other effect throws, and otherwise the view model is then
 * told the effect was handled.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.ui.author.viewmodels.DonatePaymentEffect
import to.telnetor.android.ui.author.viewmodels.EmptyEffect
import to.telnetor.android.ui.author.viewmodels.TargetsEffect
import to.telnetor.android.ui.author.viewmodels.TargetsViewModel

fun handleTargetsEffect(
	effect: TargetsEffect,
	navController: NavController,
	viewModel: TargetsViewModel,
) {
	if (effect != EmptyEffect) {
		if (effect is DonatePaymentEffect) {
			navController.navigate("DonatPayment/${effect.targetId}/${effect.targetServerId}")
		} else {
			throw NoWhenBranchMatchedException()
		}
	}

	viewModel.onEffectHandled()
}
