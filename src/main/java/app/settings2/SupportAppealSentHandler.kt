package app.settings2

import android.content.Context
import app.ui6.SnackbarController

class SupportAppealSentHandler(
    private val navController: b4.E_2,
    private val appealSender: SnackbarController
) : suspend (Context, Boolean) -> Unit {

    override suspend operator fun invoke(context: Context, result: Boolean) {
        // With no current back-stack entry, the saved-state write is skipped.
        val currentBackStackEntry = navController.i()
        if (currentBackStackEntry != null) {
            val savedStateHandle = currentBackStackEntry.g()
            savedStateHandle?.c(null, "support_appeal_sent_result")
        }
        // The snackbar appears only for a true result.
        if (!result) return

        appealSender.showSnackbarSuspend(context.getString(2131952702))
    }
}
