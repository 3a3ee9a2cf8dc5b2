/*
 * Reacts to a support appeal result by resetting the saved result key on the current back stack
 * entry, then showing a snackbar only for a true result.
 */
package app.settings2

import android.content.Context
import app.ui6.SnackbarController

class SupportAppealSentHandler(
    private val navController: androidx.navigation.NavController,
    private val appealSender: SnackbarController
) : suspend (Context, Boolean) -> Unit {

    override suspend operator fun invoke(context: Context, result: Boolean) {
        val currentBackStackEntry = navController.currentBackStackEntry
        if (currentBackStackEntry != null) {
            val savedStateHandle = currentBackStackEntry.savedStateHandle
            // The reset runs for both results; with no back stack entry it is skipped.
            savedStateHandle.set<Boolean>("support_appeal_sent_result", null)
        }
        if (!result) return

        appealSender.showSnackbarSuspend(context.getString(2131952702))
    }
}
