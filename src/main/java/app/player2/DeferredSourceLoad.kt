/*
 * Runs one queued media-source replacement. With no SourceHolder, it writes the new source into
 * the queue's own list and runs the completion task at once. With a holder, it removes the entry
 * at the index under the holder's lock. If the holder has a handler, it messages that handler with
 * the removed range; if not, it posts the finish task on the queue's handler.
 */
package app.player2

import app.player.TaskRunner
import app.media.dispatch.PlaybackSource
import app.media.dispatch.SourceCallback
import app.media.dispatch.SourceHolder
import app.media.dispatch.SourceMessage
import androidx.media3.exoplayer.source.MediaSource
import app.util.Arrays
import app.util.ImageUtils

class DeferredSourceLoad(
    val holder: SourceHolder?,
    val queue: MediaSourceQueue,
    val index: Int,
    val source: MediaSource,
    val onComplete: TaskRunner,
    val finishTask: DispatchTask
) : () -> Unit {

    override fun invoke() {
        val holder = this.holder
        if (holder != null) {
            val handler = queue.handler
            synchronized(holder) {
                val s: PlaybackSource
                synchronized(holder) {
                    s = holder.entries[index].mediaSource
                }
                val hasHandler = handler != null
                ImageUtils.checkArgument(hasHandler)
                val h = holder.handler
                // Removes exactly one entry, the range index to index + 1, which is the same range
                // the message below carries.
                Arrays.removeRange(index, index + 1, holder.entries)
                if (h != null) {
                    var cb: SourceCallback? = null
                    if (handler != null) {
                        cb = SourceCallback(handler, finishTask)
                        holder.pending.add(cb)
                    }
                    // Message code 2 carries the removed range. The callback that pairs the
                    // queue's handler with the finish task is added to holder.pending before the
                    // message is sent.
                    h.obtainMessage(2, SourceMessage(index, index + 1, cb)).sendToTarget()
                } else if (handler != null) {
                    handler.post(finishTask)
                }
            }
        } else {
            // No holder yet: replace the source in the queue's own list
            queue.sources[index] = source
            onComplete.invoke()
        }
    }
}
