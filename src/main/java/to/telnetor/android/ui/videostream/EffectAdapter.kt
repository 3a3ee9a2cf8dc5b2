/*
 * Adapts one event callback into several effect handlers chosen by kind. Each branch first sends
 * an event to the function, then returns Unit or a ToggleCallback or VideoStreamDisposable that
 * wraps the same function.
 */
package to.telnetor.android.ui.videostream

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.smile.PanelAction
import app.ui6.AndroidTextField

class EffectAdapter(
    private val function: Function1<Any?, Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any =
        when (kind) {
            // Kinds 0 and 4 return a ToggleCallback tagged 0 or 1. Kind 2 and the else branch
            // return a VideoStreamDisposable, and they need p to be a
            // LifecycleResumePauseEffectScope.
            0 -> {
                function(ChatTabVisibility(true))
                ToggleCallback(function, 0)
            }
            1 -> {
                function(KeyboardSpaceEventWrap(p as PanelAction))
                Unit
            }
            2 -> {
                function(ChatInputResumedState(true))
                VideoStreamDisposable(p as LifecycleResumePauseEffectScope, function, 0)
            }
            3 -> {
                function(ChatMessageInputTextChanged(p as AndroidTextField))
                Unit
            }
            4 -> {
                function(ComposingChange(true))
                ToggleCallback(function, 1)
            }
            else -> {
                function(ResumedChange(true))
                VideoStreamDisposable(p as LifecycleResumePauseEffectScope, function, 1)
            }
        }
}
