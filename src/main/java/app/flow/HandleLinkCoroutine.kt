/*
 * Carries out one file action for the root view model: opening or closing the sheet, or resolving
 * a URL to an intent and starting it. Errors while resolving or starting are passed to
 * CrashReporter instead of being thrown. Afterwards LinkHandled is sent to the view model,
 * including after a reported error.
 */
package app.flow

import android.content.Context
import app.pririnex.log.CrashReporter
import app.events2.CloseSheetAction
import app.events2.FileAction
import app.events2.LinkHandled
import app.events2.OpenSheetAction
import app.events2.OpenUrlAction
import app.lambda.SheetStateHolder
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

suspend fun CoroutineScope.handleLink(
    action: FileAction,
    sheetState: SheetStateHolder,
    context: Context,
    viewModel: LoggedInRootViewModelImpl,
) {
    when (action) {
        OpenSheetAction -> sheetState.open()
        CloseSheetAction -> sheetState.close()
        is OpenUrlAction -> {
            val url = action.url
            val error = runCatching {
                val intent = com.bumptech.glide.c_2.r(context, url)
                // A null intent means nothing is started, and no error is reported.
                if (intent != null) {
                    context.startActivity(intent)
                }
            }.exceptionOrNull()
            if (error != null) {
                CrashReporter.report(error, CrashReporter.DEFAULT)
            }
        }
    }
    viewModel.onEvent(LinkHandled)
}
