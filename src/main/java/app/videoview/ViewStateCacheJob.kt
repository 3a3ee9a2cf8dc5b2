package app.videoview

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.awaitCancellation

/**
 * Binds [owner] into the latest registry until cancelled, then unbinds it if that registry is
 * still the bound one.
 */
class ViewStateCacheJob(
    private val flow: Ref.ObjectRef<ViewStateRegistry?>,
    private val owner: VideoViewState,
) : suspend (ViewStateRegistry?) -> Unit {

    override suspend fun invoke(registry: ViewStateRegistry?) {
        // A null registry returns at once, with no binding and no waiting.
        val r = registry ?: return
        val owner = owner
        val flow = flow
        try {
            // If r is already bound, nothing is put, but this call still waits and unbinds r on
            // exit.
            if (flow.element != r) {
                flow.element = r
                val vid = owner.video.vid
                // Without a vid the registry is bound but gets no entry.
                if (vid != null) {
                    r.viewStates.put(vid, owner)
                }
            }
            awaitCancellation()
        } finally {
            // Unbind only if this registry is still the bound one.
            if (flow.element == r) {
                flow.element = null
                r.unbind(owner)
            }
        }
    }
}
