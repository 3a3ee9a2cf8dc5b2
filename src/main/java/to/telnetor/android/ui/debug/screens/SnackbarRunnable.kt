package to.telnetor.android.ui.debug.screens

import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.ui.components.AppSnackbars
import to.telnetor.android.ui.components.show

/**
 * Posted to the main handler once the debug screen's database gc has returned: shows "GC complete"
 * (the text the program's LogCompletionRunnable mode 0 reports) in the info snackbar.
 */
class SnackbarRunnable(private val snackbars: AppSnackbars) : Runnable {
    override fun run() {
        AppHelpers.appScope().launch(AppSchedulers.main) {
            snackbars.info.show("GC complete")
        }
    }
}
