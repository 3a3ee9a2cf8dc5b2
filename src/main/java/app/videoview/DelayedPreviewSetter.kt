/*
 * Coroutine body that waits 150 ms, then copies the controller's fallback request into
 * fallbackState. It does this only if a request exists and the state is still empty, so an earlier
 * value is never overwritten.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedPreviewSetter(
    private val owner: FallbackPreviewController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        val fallback = owner.fallbackImage
        val state = owner.fallbackState
        if (fallback != null && state.value == null) {
            state.value = fallback
        }
    }
}
