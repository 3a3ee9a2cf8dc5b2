/*
 * A suspend function object that, when invoked, passes the player's queueFlow and a collector
 * built from dbChangeEvent and the player to a_2.L.
 */
package to.telnetor.android.audioplayer

import coil.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ObserveDbUpdatesCollector(
    private val player: AudioPlayer,
    private val dbChangeEvent: MutableSharedFlow<Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        a_2.L(player.queueFlow, observeDbChangeCollector(dbChangeEvent, player))
    }
}
