/*
 * Turns a failure into a localized alert. The message depends on the kind of error, and the alert
 * is sent as a ShowAlert event through the download cache.
 */
package to.telnetor.android.domain.interactors

import app.events2.ShowAlert
import app.ui.helpers.AppHelpers
import java.io.IOException
import to.telnetor.android.R

class ErrorAlertTask(
    private val state: ProfileStateHolder,
    private val error: Throwable
) {

    suspend fun run() {
        // An IOException selects the remove-error text, and any other Throwable selects the
        // verify-error text.
        val errorResId = if (error is IOException) {
            R.string.delete_account_remove_error
        } else {
            R.string.delete_account_verify_error
        }
        val errorText = AppHelpers.getApplicationInstance().getString(errorResId)
        AppHelpers.getDownloadCache().runSuspendEvent(ShowAlert(errorText, true))
    }
}
