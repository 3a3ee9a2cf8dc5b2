/*
 * Handler that tracks running time and, while running, sends it to every holder's media each
 * intervalMillis. It does this with self-reposting messages whose what is 1. Time from finished
 * runs collects in accumulatedMillis, and startedAt marks the current run.
 */
package app.timer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.util.MediaHolderSet

/**
 * The handler uses the given looper, else the calling thread's, else the main looper.
 */
class StopwatchHandler(
    private val intervalMillis: Long,
    private val listener: MediaHolderSet,
    looper: Looper?,
) : Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper()) {

    @Volatile
    private var accumulatedMillis: Long = 0L

    // -1 while the stopwatch is paused
    @Volatile
    private var startedAt: Long = -1L

    /**
     * The live span is added only while startedAt is positive; e.g. 500 accumulated plus 200 since
     * start gives 700.
     */
    val elapsed
        get() = synchronized(this) { accumulatedMillis + if (startedAt > 0) SystemClock.elapsedRealtime() - startedAt else 0L }

    override fun handleMessage(msg: Message) {
        val what = msg.what
        // Tick messages use what == 1 and carry this handler as their token
        if (startedAt != -1L && what == 1 && msg.obj === this) {
            val elapsed = this.elapsed
            listener.holders.forEach {
                it.media.onElapsed(elapsed)
            }
            sendMessageDelayed(obtainMessage(1, this), intervalMillis)
        }
    }

    fun pause() {
        synchronized(this) {
            if (startedAt != -1L) {
                accumulatedMillis += SystemClock.elapsedRealtime() - startedAt
                startedAt = -1
                // This drops pending ticks tokened with this handler, which ends the report loop
                // until ticks are posted again.
                removeCallbacksAndMessages(this)
            }
        }
    }
}
