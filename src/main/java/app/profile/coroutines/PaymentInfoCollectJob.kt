/*
 * Hands profileStore's event reader, plus a block building FirstEvent from this view model, to
 * A0_2.j.
 */
package app.profile.coroutines

import app.channel.A0_2
import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel

suspend fun PaymentInfoViewModel.collectPaymentInfo() {
    val stateFlow = profileStore.profileEventsReader
    A0_2.j(stateFlow) {
        FirstEvent(this)
    }
}
