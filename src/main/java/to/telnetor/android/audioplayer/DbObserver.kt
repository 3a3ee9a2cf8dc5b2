/*
 * Turns Room invalidations into change events: the observer watches the given tables plus
 * AudioFiles, and each invalidation launches an emit of Unit on dbChangeEvent in the player's
 * scope.
 */
package to.telnetor.android.audioplayer

import androidx.room.InvalidationTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DbObserver(
    val player: AudioPlayer,
    val dbChangeEvent: MutableSharedFlow<Unit>,
    tables: Array<String>
) : InvalidationTracker.Observer(
    buildList {
        addAll(tables)
        add("AudioFiles")
    }.toTypedArray()
) {
    override fun onInvalidated(tables: Set<String>) {
        player.scope.launch {
            dbChangeEvent.emit(Unit)
        }
    }
}
