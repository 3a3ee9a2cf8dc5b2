/*
 * Snaps the controller's start and end value holders to any non-null pending positions. The start
 * snap is launched on the given scope, while the end snap is awaited directly.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PlaybackPositionCollector(
    private val startRef: Ref.ObjectRef<Int?>,
    private val endRef: Ref.ObjectRef<Int?>,
    private val state: PlayerInputController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        startRef.element?.let { start ->
            scope.launch {
                state.startValueHolder.snapTo(start)
            }
        }
        endRef.element?.let { end ->
            state.endValueHolder.snapTo(end)
        }
    }
}
