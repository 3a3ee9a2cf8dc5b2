/*
 * Runs one deferred task per instance, chosen by kind, with inputs taken from the untyped first,
 * second and callback fields and the integer index. Kind 0 uploads or dispatches an event request
 * and schedules a retry on a store failure. Kind 1 replaces a media source in a queue, and kinds 2
 * and 3 send a session's resolved timeline result. Other kinds add media items to a session player
 * and complete the command.
 */
package app.events

import android.net.ConnectivityManager
import android.util.SparseBooleanArray
import app.concurrent.ListenableFuture
import app.concurrent.MessageKey
import app.dispatch5.MediaSessionHolder
import app.dispatch5.PlayerCommand
import app.dispatch5.SessionCallbacks
import app.dispatch5.TimelineState
import app.eventstore.EventStore
import app.eventsupport.EventStoreException
import app.media.stream.MediaSource
import app.playback.ControllerStub
import app.playback.PlayerState
import app.player.TaskRunner
import app.player2.MediaSourceQueue
import app.rules.RuleAdapter
import app.transport.EventRequest

// One runnable class shared by several tasks; kind selects the behaviour in run().
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val index: Int,
    val callback: Any?,
    val kind: Int
) : Runnable {
    constructor(batch: EventBatch, request: EventRequest, index: Int, callback: Runnable) : this(batch, request, index, callback, 0)
    /**
     * The command goes into the callback slot and index stays index, so run() reads the command
     * from callback.
     */
    constructor(sessionCallbacks: SessionCallbacks, future: ListenableFuture, command: PlayerCommand, index: Int, kind: Int) : this(sessionCallbacks, future, index, command, kind)
    override fun run() {
        when (kind) {
            0 -> {
                val batch = first as EventBatch
                val request = second as EventRequest
                var attempt = index
                val done = callback as Runnable
                val handle = batch.guard
                try {
                    val source = batch.eventStore
                    val adapter = RuleAdapter(2, source)
                    (handle as EventStore).runCritical(adapter)
                    val connectivityManager = batch.context.getSystemService(
                        "connectivity"
                    ) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    // With an active connection, the request is uploaded at the current attempt
                    // and run() returns; the finally block still runs.
                    if (networkInfo != null && networkInfo.isConnected) {
                        batch.upload(request, attempt)
                        return
                    }
                    // When offline, an EventDispatch for the same request and attempt runs in a
                    // critical section instead.
                    val dispatch = EventDispatch(batch, request, attempt, 0)
                    (handle as EventStore).runCritical(dispatch)
                }
                catch (ex: EventStoreException) {
                    val retry = batch.retryHandler
                    // A store failure schedules a retry with the next attempt number, so attempt 2
                    // is retried as 3.
                    attempt++
                    retry.schedule(request, attempt, false)
                }
                finally {
                    // done runs on every path, including the upload return, the offline dispatch
                    // and any exception.
                    done.run()
                }
            }
            1 -> {
                val queue = first as MediaSourceQueue
                val mediaSource = second as MediaSource
                val taskRunner = callback as TaskRunner
                // The source at index is replaced before the runner is invoked, so the runner sees
                // the new source.
                queue.sources.set(index, mediaSource)
                taskRunner.invoke()
            }
            2 -> {
                val callbacks = first as SessionCallbacks
                val future = second as ListenableFuture
                val command = callback as PlayerCommand
                // A null result sends nothing and leaves the index unchanged.
                val timelineState = SessionCallbacks.getFutureResult(future) as TimelineState?
                if (timelineState != null) {
                    callbacks.sendResult(command, timelineState)
                    SessionCallbacks.setIndex(index, timelineState)
                }
            }
            3 -> {
                val callbacks = first as SessionCallbacks
                val messageKey = second as MessageKey
                val command = callback as PlayerCommand
                val timelineState = SessionCallbacks.getFutureResult(messageKey) as TimelineState?
                if (timelineState != null) {
                    callbacks.sendResult(command, timelineState)
                    SessionCallbacks.setIndex(index, timelineState)
                }
            }
            else -> {
                val controller = first as ControllerStub
                val list = second as List<*>
                val command = callback as PlayerCommand
                val holder = (controller.target as MediaSessionHolder).playerHolder
                // An index of -1 appends the items at the end; any other index inserts them at
                // that position.
                if (index == -1) {
                    holder.player.appendMediaItems(list)
                }
                else {
                    holder.player.insertMediaItems(index, list)
                }
                val sparseBooleanArray = SparseBooleanArray()
                sparseBooleanArray.append(20, true)
                val state = PlayerState.EMPTY
                holder.completeCommand(command)
            }
        }
    }
}
