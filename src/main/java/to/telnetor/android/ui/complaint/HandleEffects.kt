/*
 * Builds a suspending handler that turns a complaint effect into a message shown through the root
 * view model, with the text picked by the effect's success flag.
 */
package to.telnetor.android.ui.complaint

import android.content.Context
import com.facebook.appevents.cloudbridge.c_2
import to.telnetor.android.R
import to.telnetor.android.ui.root.viewmodels.ErrorMessage
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal fun handleEffects(rootViewModel: RootViewModel): suspend (Context, ComplaintEffect) -> Unit =
    { _, effect ->
        when (effect) {
            is ComplaintEffect -> {
                val res = if (effect.success) {
                    R.string.complaint_send_success
                } else {
                    R.string.complaint_send_error
                }

                val text = c_2.application().getString(res)
                rootViewModel.showError(ErrorMessage(text, true))
            }
        }
    }
