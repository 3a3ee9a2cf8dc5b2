/*
 * Shows a progress track inside an animated-content scope only when a visibility state is given,
 * and passes it a callback that sets that state to false.
 */
package app.post.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.report.ui.ReportComponents

class AnimatedContentBody private constructor() {
    @Composable
    fun AnimatedContentScope.Content(
        shouldShow: MutableState<Boolean>?,
    ) {
        if (shouldShow != null) {
            // Keyed on shouldShow, so the same lambda is reused across recompositions until a
            // different state object is passed.
            val syncAction = remember(shouldShow) { { shouldShow.value = false } }
            ReportComponents.ProgressTrack(
                null,
                syncAction,
                0L,
                0L,
            )
        }
    }

    companion object {
        @JvmField
        val INSTANCE: AnimatedContentBody = AnimatedContentBody()
    }
}
