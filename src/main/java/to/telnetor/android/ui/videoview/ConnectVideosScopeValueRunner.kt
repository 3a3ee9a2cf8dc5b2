/*
 * Keeps the view registered in a VideosScope while the calling coroutine lives and unregisters it
 * on cancellation. A null value does nothing.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.awaitCancellation
import kotlin.jvm.internal.Ref

internal suspend fun connectVideosScopeValueRunner(
    value: ScopeValue?,
    connectedVideosScope: Ref.ObjectRef<VideosScope?>,
    newViewState: VkVideoView,
) = when (value) {
    null -> Unit

    is VideosScope -> {
        try {
            if (connectedVideosScope.element != value) {
                connectedVideosScope.element = value

                // A view without a vid is not added to the map, but it is still disconnected
                // later.
                newViewState.postUnit.vid?.let { vid ->
                    value.views[vid] = newViewState
                }
            }
            awaitCancellation()
        } finally {
            // The reference is cleared only if no other scope replaced it in the meantime.
            if (connectedVideosScope.element == value) {
                connectedVideosScope.element = null
                value.disconnect(newViewState)
            }
        }
    }
}
