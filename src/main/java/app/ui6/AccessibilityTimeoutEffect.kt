/*
 * Waits for a snackbar's display time, then completes its pending request with
 * SnackbarResult.Dismissed. The wait starts from the request's duration, and an accessibility
 * manager, if present, may lengthen it.
 */
package app.ui6

import androidx.compose.ui.platform.AccessibilityManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AccessibilityTimeoutEffect(
    val target: SnackbarRequest?,
    val accessibilityManager: AccessibilityManager?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val snackbar = target ?: return
        val hasAction = snackbar.label != null
        val baseDuration = when (snackbar.duration) {
            // Long.MAX_VALUE makes the delay below last until the coroutine is cancelled.
            DismissState.Indefinite -> Long.MAX_VALUE
            DismissState.Long -> 10_000L
            DismissState.Short -> 4_000L
        }

        // containsControls is true only when the snackbar has a label, so the manager can give
        // snackbars with an action more time. Without a manager, the base time is used unchanged.
        val duration = accessibilityManager?.calculateRecommendedTimeoutMillis(
            baseDuration,
            containsIcons = true,
            containsText = true,
            containsControls = hasAction,
        ) ?: baseDuration

        delay(duration)

        // This check stops a request that has already finished from being resumed a second time.
        if (snackbar.continuation.isActive) {
            snackbar.continuation.resume(SnackbarResult.Dismissed)
        }
    }
}
