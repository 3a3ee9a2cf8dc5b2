/*
 * For a given context, builds a suspend block that sends a non-error ShowAlert with the
 * donation-method-not-allowed text through runSuspendEvent.
 */
package app.donate

import android.content.Context
import app.events2.ShowAlert
import app.ui.helpers.getDownloadCache
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.R

val ShowMessageContinuation: (Context) -> (suspend CoroutineScope.() -> Unit) = { context ->
    {
        getDownloadCache().runSuspendEvent(
            value = ShowAlert(
                context.getString(R.string.donation_method_not_allowed),
                isError = false,
            ),
        )
    }
}
