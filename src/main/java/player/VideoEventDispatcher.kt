/*
 * Fans player lifecycle and delivery events out to the registered VideoPlayerEventListener
 * objects, calling each one in list order on the caller's thread.
 */
package player

import android.net.Uri
import app.player2.ExoVideoPlayer
import java.util.concurrent.CopyOnWriteArrayList

class VideoEventDispatcher {

    /**
     * Copy-on-write list: each dispatch loop walks a snapshot, so listeners added or removed
     * meanwhile, even from inside a callback, take effect from the next event without
     * ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<VideoPlayerEventListener>()


    internal fun dispatchPrepared(
        player: ExoVideoPlayer,
        uri: Uri,
        positionMs: Long,
        playWhenReady: Boolean,
        position: Int
    ) {
        // A listener that throws ends the loop, so later listeners miss that event.
        for (listener in listeners) {
            listener.prepared(player, uri, positionMs, playWhenReady, position)
        }
    }

    internal fun dispatchDelivery(player: Player, deliveryType: String, reused: String) {
        for (listener in listeners) {
            listener.delivery(player, deliveryType, reused)
        }
    }

    internal fun dispatchPlay(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {
        for (listener in listeners) {
            listener.play(player, uri, positionMs, playWhenReady)
        }
    }

    internal fun dispatchPause(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {
        for (listener in listeners) {
            listener.pause(player, uri, positionMs, playWhenReady)
        }
    }

    internal fun dispatchStop(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {
        for (listener in listeners) {
            listener.stop(player, uri, positionMs, playWhenReady)
        }
    }

}
