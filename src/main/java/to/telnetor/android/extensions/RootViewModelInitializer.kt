package to.telnetor.android.extensions

import android.app.Application
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import wf.l_2

internal class RootViewModelInitializer(private val application: Application) : l_2<i2.a_2, RootViewModel> {
    /**
     * The scope argument is ignored, so every call builds a fresh RootViewModel from the
     * Application.
     */
    override fun r(initializerScope: i2.a_2): RootViewModel {
        return RootViewModel(application)
    }
}
