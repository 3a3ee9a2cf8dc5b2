/*
 * Performs one cleanup action when a Compose disposable effect ends, picked by the integer kind
 * and applied to the untyped target. The kinds clear a state, hide a fallback preview, call a
 * close callback, reset a color to the theme default, or send a feedback event to a rate view
 * model.
 */
package app.flow

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.feedback.FeedbackAction
import app.theme.AppTheme
import app.videoview.FallbackPreviewController
import kotlinx.coroutines.launch
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

class DisposeRunnable(
    val kind: Int,
    val target: Any,
) : DisposableEffectResult {
    override fun dispose() {
        // The target must have the type its kind expects or the cast throws; any kind not listed
        // here does nothing.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val s = target as MutableState<Any?>
                s.value = null
            }
            2 -> {
                (target as FallbackPreviewController).isVisible.value = false
            }
            8 -> {
                val onUserClose = target as Function0<*>
                onUserClose()
            }
            22 -> {
                val action = target as ColorHolder
                val collectBalance = action.setColor
                collectBalance.invoke(AppTheme.colors.defaultColor)
            }
            23 -> {
                val launchRateBooster = target as RateViewModel
                launchRateBooster.handleEvent(FeedbackAction.FOURTH)
            }
        }
    }
}
