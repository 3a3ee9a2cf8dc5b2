/*
 * Removes a payment info entry by its id while a progress flag is on, then sends an alert whose
 * text and error flag follow the store's result type.
 */
package app.profile.coroutines

import app.events2.ShowAlert
import app.common.state.MinDelayTimer
import app.profile.PaymentInfoEmpty
import app.profile.PaymentInfoError
import app.profile.PaymentInfoSuccess
import to.telnetor.android.R
import to.telnetor.android.domain.models.ProfilePaymentInfo
import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel

suspend fun PaymentInfoViewModel.submitPaymentInfo(info: ProfilePaymentInfo) {
    val minDelayTimer = MinDelayTimer()
    mutableState.value = mutableState.value.copy(showProgress = true)
    val result = profileStore.removePaymentInfo(info.id)
    // Waits out the timer started before the call, so progress stays visible for at least its
    // minimum delay.
    minDelayTimer.awaitMinDelay()
    // PaymentInfoError and PaymentInfoEmpty both count as errors; only PaymentInfoSuccess does
    // not.
    val isError = result !is PaymentInfoSuccess
    val stringId = when (result) {
        is PaymentInfoSuccess -> R.string.settings_save_ok
        is PaymentInfoError -> R.string.removal_save_error
        is PaymentInfoEmpty -> R.string.settings_save_error
    }
    eventChannel.trySend(ShowAlert(getResourceString(stringId), isError))
    mutableState.value = mutableState.value.copy(showProgress = false)
}
