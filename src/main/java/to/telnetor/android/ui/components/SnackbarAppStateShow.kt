/*
 * Shows a snackbar with no action label and suspends until it ends; the duration is Material's
 * type, not this package's enum.
 */
package to.telnetor.android.ui.components

import androidx.compose.material.SnackbarDuration

internal suspend fun SnackbarAppState.showMessage(
    message: String,
    duration: SnackbarDuration
) {
    snackbarHostState.showSnackbar(message = message, actionLabel = null, duration = duration)
}
