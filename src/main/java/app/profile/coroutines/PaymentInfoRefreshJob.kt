/*
 * Asks profileStore to refresh payment info; nothing is returned to the caller.
 */
package app.profile.coroutines

import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel

suspend fun PaymentInfoViewModel.refreshPaymentInfo() {
    profileStore.refreshPaymentInfo()
}
