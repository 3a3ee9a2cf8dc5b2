/*
 * Suspends until cancelled, re-reading StateSupplier over the repository on snapshot changes and
 * handing each new value to a collector bound to the view model.
 */
package deleteaccount

import androidx.compose.runtime.snapshotFlow
import app.lambda.SheetStateHolder
import suppliers.StateSupplier
import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel

class DeleteAccountWorker(

    private val repository: SheetStateHolder,

    private val viewModel: DeleteAccountViewModel

) {
    
    suspend operator fun invoke() {
        snapshotFlow(StateSupplier(repository, 5))
            .collect(DeleteAccountStateCollector(viewModel, 0))
    }
}
