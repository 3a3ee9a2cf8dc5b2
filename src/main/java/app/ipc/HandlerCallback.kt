/*
 * Handles messages for several message-driven components picked by kind: a popup action, an action
 * holder, a request and response client, a class-support object and a log manager. Returning true
 * marks the message as consumed, while false lets the Handler run its own handleMessage as well.
 * For the client, arg1 carries the request id, and the reply bundle completes or fails the
 * matching pending request. The log manager queues incoming messages and uploads once its buffer
 * size or pending count crosses a threshold, or on messages 16 and 17 when work is pending.
 */
package app.ipc

import android.os.Bundle
import android.os.ConditionVariable
import android.os.Handler
import android.os.Message
import android.util.Log
import app.semantics.ClassSupport
import app.time.ActionHolder
import app.time.Window
import java.io.IOException
import messenger.MessengerClient
import messenger.PendingRequest
import onelog.IpcMessage
import onelog.OneLogManager
import remote.IpcException

class HandlerCallback(val kind: Int, val target: Any) : Handler.Callback {

    override fun handleMessage(inputMessage: Message): Boolean {
        when (kind) {
            0 -> {
                when (inputMessage.what) {
                    // What 1 is handled by the action itself and consumed. What 2 is passed to the
                    // fallback but returns false, so the Handler's own handleMessage also sees it.
                    1 -> {
                        val action = target as PopupAction
                        action.process(inputMessage.obj as EntityId)
                        return true
                    }
                    2 -> {
                        val action = target as PopupAction
                        action.fallback.process(inputMessage.obj as EntityId)
                        return false
                    }
                    else -> return false
                }
            }
            1 -> {
                val holder = target as ActionHolder
                // The state is reset to unbounded before the callback runs, so the callback
                // already sees the reset value.
                holder.state.set(Window.UNBOUNDED)
                holder.callback.invoke()
                return true
            }
            2 -> {
                val requestId = inputMessage.arg1
                if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + requestId)
                }
                val client = target as MessengerClient
                val request = synchronized(client) {
                    // The lookup, removal and idle check share the client's monitor. Removing the
                    // entry before checkIdle means the idle check no longer counts this request.
                    val pendingRequest = client.pendingRequests[requestId] as PendingRequest? ?: run {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId)
                        // This return leaves handleMessage itself, releasing the lock, so a
                        // response for an unknown id is consumed and otherwise ignored.
                        return true
                    }
                    client.pendingRequests.remove(requestId)
                    client.checkIdle()
                    pendingRequest
                }
                val bundle = inputMessage.data
                // The unsupported flag fails the request whatever its type, before any ack or data
                // is looked at.
                if (bundle.getBoolean("unsupported", false)) {
                    request.fail(IpcException("Not supported by GmsCore", null))
                } else {
                    when (request.type) {
                        // Type 0 is one-way: it succeeds with null only if the reply carries an
                        // ack flag. Every other type completes with the data bundle, or with
                        // Bundle.EMPTY when it is absent, so it never completes with null.
                        0 -> {
                            if (bundle.getBoolean("ack", false)) {
                                request.complete(null)
                            } else {
                                request.fail(IpcException("Invalid response to one way request", null))
                            }
                        }
                        else -> request.complete(bundle.getBundle("data") ?: Bundle.EMPTY)
                    }
                }
                return true
            }
            3 -> {
                if (inputMessage.what != 0) {
                    return false
                }
                val support = target as ClassSupport
                // No payload is accepted here, and handling this message always fails.
                if (inputMessage.obj != null) {
                    throw ClassCastException()
                }
                synchronized(support.wrapped) {
                    throw NullPointerException()
                }
            }
            else -> {
                val manager = target as OneLogManager
                when (inputMessage.what) {
                    0 -> {
                        val buffer = manager.buffer
                        val message = inputMessage.obj as IpcMessage
                        // Once the buffer size exceeds 10,000,000 it is cleared before enqueuing.
                        // An IOException from clear is swallowed, so the new message is still
                        // queued.
                        if (buffer.size() > 10000000L) {
                            try {
                                buffer.clear()
                            } catch (e: IOException) {
                            }
                        }
                        manager.queue.enqueue(message)
                        manager.pendingCount = manager.pendingCount + 1
                        // The buffer threshold is checked first and the count second. For example,
                        // the 500th pending message triggers an upload even while the buffer is
                        // below 100,000.
                        if (buffer.size() >= 100000) {
                            manager.upload()
                        } else if (manager.pendingCount >= 500) {
                            manager.upload()
                        }
                    }
                    1 -> {
                        val conditionVariable = inputMessage.obj as ConditionVariable
                        manager.queue.flush()
                        // The waiting thread is released right after the flush and before any
                        // upload, so it does not wait for the upload to finish.
                        conditionVariable.open()
                        if (manager.buffer.size() >= 100000) {
                            manager.upload()
                        }
                    }
                    16 -> {
                        if (manager.pendingCount != 0) {
                            manager.upload()
                        }
                    }
                    17 -> {
                        if (manager.pendingCount != 0) {
                            manager.upload()
                        }
                    }
                    32 -> {
                        if (inputMessage.obj != null) {
                            throw ClassCastException()
                        }
                        val queue = manager.queue
                        // A dirty queue is rebuilt before its observer list is changed, in both
                        // this branch and the next.
                        if (queue.dirty) {
                            queue.rebuild()
                        }
                        queue.observers.add(null)
                    }
                    33 -> {
                        if (inputMessage.obj != null) {
                            throw ClassCastException()
                        }
                        val queue = manager.queue
                        if (queue.dirty) {
                            queue.rebuild()
                        }
                        queue.observers.remove(null)
                    }
                    else -> return false
                }
                return true
            }
        }
    }
}
