/*
 * Suspend block that hands Unit to the controller's inputEvents through its a method, without
 * using its scope.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

internal class UnitEmitterSuspend(
    private val owner: PlayerInputController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.inputEvents.a(Unit)
    }
}
