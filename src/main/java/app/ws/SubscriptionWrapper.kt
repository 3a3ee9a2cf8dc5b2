/*
 * Wraps a RawSubscription so it can be disposed once, after which its message streams end.
 * messages merges the upstream flow with a private control flow. dispose pushes a stop signal into
 * that control flow, which ends every merged stream, and hands the inner subscription to
 * onDispose. The wrapped reference is read and cleared only under mutex.
 */
package app.ws

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.takeWhile

internal class SubscriptionWrapper(
    wrapped: RawSubscription,
    private val channelName: String,
    private val tag: String?,
    private val onDispose: (SubscriptionWrapper, RawSubscription) -> Any?,
    private val mutex: SubscriptionRegistry,
) : RawSubscription {

    @Volatile
    private var disposed = false;
    private var wrapped: RawSubscription? = wrapped;
    private var job : MutableSharedFlow<String>? = null;

    override fun dispose() {
        if (this.disposed) {
            return;
        } else {
            // Only the caller that finds wrapped non-null sets disposed and runs onDispose, so
            // concurrent dispose calls invoke it at most once.
            synchronized<Unit>(mutex) {
                val subscription = this.wrapped;
                this.wrapped = null;
                if (subscription != null) {
                    this.disposed = true;
                    this.job?.tryEmit("stop_signal");
                    this.onDispose.invoke(this, subscription);
                }
            }
        }
    }

    override fun messages(): Flow<String> {
        if (!this.disposed) {
            val sources = synchronized(this.mutex) {
                val subscription = this.wrapped;
                val upstream = subscription?.messages();
                if (upstream != null) {
                    // The control flow is created once and shared. With replay 1 and DROP_OLDEST,
                    // tryEmit never fails, and a collector that starts late still sees the stop
                    // signal.
                    listOf(
                        job ?: MutableSharedFlow<String>(1, 2, BufferOverflow.DROP_OLDEST).also { job = it },
                        upstream
                    )
                } else {
                    null
                }
            };
            if (sources != null) {
                // Completes once dispose() emits the stop signal.
                return sources.merge().takeWhile { it != "stop_signal" }
            }
        }
        return emptyFlow();
    }

    override fun deliver(message: String) {
        if (!this.disposed) {
            val subscription = synchronized(this.mutex) {
                this.wrapped
            }
            subscription?.deliver(message);
        }
    }

    override fun toString(): String {
        return "WsSubscriptionWrapper(channel=$channelName, tag=${this.tag}, disposed=${this.disposed})";
    }
}
