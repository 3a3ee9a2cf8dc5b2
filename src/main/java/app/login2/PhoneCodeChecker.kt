/*
 * Verifies the stored phone through the view model's auth repository and shows its generic error
 * when the result carries an exception.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

class PhoneCodeChecker(
    private val viewModel: LoginPhoneViewModel,
    private val phone: String?,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A null phone throws here.
        val result = viewModel.authRepository.verifyPhone(this.phone!!)
        if (result.exceptionOrNull() != null) {
            LoginPhoneViewModel.showError(viewModel)
        }
    }
}
