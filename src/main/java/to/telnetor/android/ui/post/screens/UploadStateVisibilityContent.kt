/*
 * Draws upload progress inside an animated visibility block, choosing what to show from the upload
 * state captured at construction. A Progress state gives a determinate indicator when its progress
 * value is known and an indeterminate one otherwise. Every other state draws nothing.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.h_2
import theme.ColorTokens
import upload.UploadState

internal class UploadStateVisibilityContent(
    private val currentState: UploadState<Unit>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // Binding the state in the when subject lets the Progress branch read progress without a
        // cast.
        when (val state = currentState) {
            is UploadState.Progress -> {
                // A known progress shows a determinate indicator, otherwise an indeterminate one.
                if (state.progress != null) {
                    // Each branch sits in its own replaceable group with a distinct key, so
                    // switching between known and unknown progress replaces the indicator instead
                    // of reusing the other branch's slots.
                    composer.startReplaceableGroup(1786934743)
                    val progress = state.progress
                    ProgressIndicatorKt.d(
                        progress,
                        0,
                        0,
                        28,
                        0L,
                        0L,
                        composer,
                        h_2.T(Modifier, ColorTokens.Accent),
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1786934955)
                    ProgressIndicatorKt.c(null, 0L, 0L, 0, composer, 0, 15)
                    composer.endReplaceableGroup()
                }
            }

            else -> Unit
        }
    }
}
