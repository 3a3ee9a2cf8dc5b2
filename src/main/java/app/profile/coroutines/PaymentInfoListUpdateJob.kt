/*
 * Copies the profile's payment info list into the view model state, together with the
 * application's current monetization flag.
 */
package app.profile.coroutines

import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel

suspend fun PaymentInfoViewModel.updatePaymentInfoList(profile: ProfileV1) {
    // copy keeps every other state field as it was.
    mutableState.value = mutableState.value.copy(
        paymentInfoList = profile.paymentInfoList,
        isSupportedMonetization = AppHelpers.getApplicationInstance().isMonetizationEnabled
    )
}
