/*
 * Suspend block that hands Unit to the state's pendingEvents through its a method, ignoring the
 * scope.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

internal class UnitEmitter(
    private val owner: VideoViewState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.pendingEvents.a(Unit)
    }
}
