/*
 * Serves as a factory function for RootViewModel: each invoke builds a new instance from the
 * stored Application and never reads the CreationExtras argument it is given.
 */
package to.telnetor.android.extensions

import android.app.Application
import androidx.lifecycle.viewmodel.CreationExtras
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal class RootViewModelInitializer(private val application: Application) : (CreationExtras) -> RootViewModel {
    override fun invoke(initializerScope: CreationExtras): RootViewModel {
        return RootViewModel(application)
    }
}
