/*
 * While visibility is true and the view model is a LoggedInRootViewModelImpl with a pending
 * handle, calls onStart with the server id and suspends until cancelled. It then calls onEnd with
 * the same id on that same handle.
 */
package app.flow

import app.ui.root.RootContentModel
import kotlinx.coroutines.awaitCancellation
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

class ServerSessionToggle(
    private val viewModel: RootContentModel,
    private val serverId: String?
) {

    suspend operator fun invoke(visible: Boolean) {
        if (!visible) {
            return
        }
        val pendingHandle = (viewModel as? LoggedInRootViewModelImpl)?.pendingHandle?.value
        pendingHandle?.onStart(serverId)
        try {
            awaitCancellation()
        } finally {
            pendingHandle?.onEnd(serverId)
        }
    }
}
