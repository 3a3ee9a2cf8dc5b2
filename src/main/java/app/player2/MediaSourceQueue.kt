/*
 * Holds a list of media sources and serialises replacements of them. Each enqueue wraps the index
 * and the new source in a DeferredSourceLoad and appends it to pendingTasks. It then runs the
 * oldest pending load straight away, unless busy marks one as already running.
 */
package app.player2

import android.os.Handler
import android.os.Looper
import app.lambda.SwitchLambda
import app.player.TaskRunner
import app.media.dispatch.SourceHolder
import androidx.media3.exoplayer.source.MediaSource
import app.media.stream.SourceList
import java.util.LinkedList

class MediaSourceQueue(
    val owner: SwitchLambda?,
    sources: Iterable<MediaSource>
) : SourceList(sources) {
    var holder: SourceHolder? = null
    var busy = false
    /**
     * Uses the looper of the constructing thread, or the main looper when that thread has none.
     */
    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    val pendingTasks = LinkedList<DeferredSourceLoad>()

    fun enqueue(index: Int, source: MediaSource, adapter: EntityDeleteAdapter?) {
        val runner = TaskRunner(adapter, 18, this)
        val h = holder
        val task = DispatchTask(h, index, this, source, runner)
        val load = DeferredSourceLoad(h, this, index, source, runner, task)
        pendingTasks.addLast(load)
        // Starts the next queued load unless one is already running
        if (!pendingTasks.isEmpty() && !busy) {
            busy = true
            pendingTasks.pop().invoke()
        }
    }
}
