/*
 * Passes each value from the SMS code receiver to PhoneInputCollector. collectLatest cancels the
 * previous block when a newer value arrives.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

class PhoneFlowCollector(
    private val viewModel: LoginPhoneViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.smsCodeReceiver.codes.collectLatest { phone ->
            PhoneInputCollector(viewModel).emit(phone)
        }
    }
}
