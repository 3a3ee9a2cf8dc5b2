/*
 * Collects results from the vkIdOAuthProvider and saves each one as the view model's
 * pendingAction. A non-null result is emitted as an action. It then clears loading, emits a null
 * error and calls onActionReceived, in that order.
 */
package app.login2

import core.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

class VkIdOAuthCollector(
    private val viewModel: LoginVariantViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val vkIdOAuthProvider = AppServices.get().dependencies().vkIdOAuthProvider
        vkIdOAuthProvider.authResults.collectLatest { action ->
            viewModel.pendingAction = action

            // A null result still overwrites pendingAction but triggers nothing else.
            if (action == null) return@collectLatest
            viewModel.actions.emit(action)
            viewModel.loadingState.set(false)
            viewModel.errors.emit(null)
            viewModel.onActionReceived()
        }
    }
}
