/*
 * Room invalidation observer with three behaviours chosen by the constructor and stored in kind,
 * with the untyped source and holder fields cast back to match. The audio-player form always adds
 * "AudioFiles" to its tables, and on any change it launches collection of an ApiRequestHandler
 * over the shared flow in the player's scope. The weak form forwards to its delegate until that
 * delegate is garbage collected, then removes itself from the tracker. The callback form invokes
 * its lambda.
 */
package app.download

import androidx.room.InvalidationTracker
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class TableObserver : InvalidationTracker.Observer {

    // 0: audio files observer, 1: weak wrapper around a delegate, 2: plain callback
    private val kind: Int
    /**
     * Holds the player, the tracker or the lambda, depending on kind.
     */
    private val source: Any
    /**
     * Holds the request flow, the weak delegate reference or an AtomicBoolean, depending on kind.
     */
    private val holder: Any

    internal constructor(
        audioPlayer: TelnetorAudioPlayer,
        requestHandler: MutableSharedFlow<Unit>,
        vararg firstTables: String
    ) : super((firstTables.toList() + "AudioFiles").toTypedArray()) {
        kind = 0
        source = audioPlayer
        holder = requestHandler
    }

    internal constructor(
        tables: Array<String>,
        dispatchInterface: () -> Unit
    ) : super(tables) {
        kind = 2
        source = dispatchInterface
        holder = AtomicBoolean(false)
    }

    constructor(
        tracker: InvalidationTracker,
        delegate: InvalidationTracker.Observer,
        tables: Array<String>,
    ) : super(tables) {
        kind = 1
        source = tracker
        holder = WeakReference(delegate)
    }

    override fun onInvalidated(tables: Set<String>) {
        when (kind) {
            0 -> {
                val audioPlayer = source as TelnetorAudioPlayer
                @Suppress("UNCHECKED_CAST")
                val requestHandler = holder as MutableSharedFlow<Unit>
                audioPlayer.coroutineScope.launch { ApiRequestHandler(requestHandler).collect() }
            }
            1 -> {
                val weakRef = holder as WeakReference<*>
                val observer = weakRef.get() as InvalidationTracker.Observer?
                if (observer == null) {
                    (source as InvalidationTracker).removeObserver(this)
                } else {
                    observer.onInvalidated(tables)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (source as () -> Unit).invoke()
            }
        }
    }
}
