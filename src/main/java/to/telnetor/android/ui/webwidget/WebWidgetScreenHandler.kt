/*
 * Routes one widget dialog callback to its matching handler. Each null optional handler is
 * skipped. The close branch still makes its navController call after onClose, even when onClose is
 * null.
 */
package to.telnetor.android.ui.webwidget

import android.content.Context
import androidx.navigation.NavController

internal fun handleWebWidgetCallback(
    context: Context,
    callback: DialogCallback,
    onUpdateRelatedData: (NavController) -> Unit,
    navController: NavController,
    onClose: (() -> Unit)?,
    onSuccess: ((NavController) -> Unit)?,
    onError: (() -> Unit)?,
) {
    when (callback) {
        ControlsListener -> onUpdateRelatedData(navController)

        CloseCallback -> {
            onClose?.invoke()
            navController.u()
        }

        SuccessCallback -> {
            onSuccess?.invoke(navController)
        }

        ErrorCallback -> {
            onError?.invoke()
        }
    }
}
