/*
 * Acts as a Density that passes every unit conversion to `delegate` and adds a one-shot wait
 * signal built from two flags and a mutex. `awaitAndReset` takes the lock and clears both flags.
 * `markFinished` or `markCancelled` then sets a flag and releases the lock. `awaitReady` passes
 * only once the lock is free or a flag is already set, and reports whether the gesture finished.
 */
package app.callbacks3

import sync.Mutex
import androidx.compose.ui.unit.Density

class GatedDensity(val delegate: Density) : Density {
    val channel = Mutex()
    var cancelled = false
    var finished = false

    override val density: Float
        get() = delegate.density
    override val fontScale: Float
        get() = delegate.fontScale

    fun markCancelled() {
        cancelled = true
        // The lock is released only while it is held, so a second mark call does not unlock again.
        if (channel.isLocked) {
            channel.unlock(null)
        }
    }

    fun markFinished() {
        finished = true
        if (channel.isLocked) {
            channel.unlock(null)
        }
    }

    suspend fun awaitAndReset() {
        channel.lock()
        cancelled = false
        finished = false
    }

    // Waits until the gesture is finished or cancelled; true only when it finished.
    suspend fun awaitReady(): Boolean {
        // If a flag is already set, it returns at once without touching the mutex; otherwise it
        // unlocks right after locking, so the mutex is left free.
        if (!cancelled && !finished) {
            channel.lock()
            channel.unlock(null)
        }
        return finished
    }

    override fun toDp(sp: Long) =
        delegate.toDp(sp)

    override fun toDpSizeFromPx(px: Long) =
        delegate.toDpSizeFromPx(px)

    override fun toDpFromSp(sp: Long) =
        delegate.toDpFromSp(sp)

    override fun toFloatSp(size: Float) =
        delegate.toFloatSp(size)

    override fun roundToPx(dp: Float) =
        delegate.roundToPx(dp)

    override fun roundSpToPx(size: Long) =
        delegate.roundSpToPx(size)

    override fun toSpRect(px: Float) =
        delegate.toSpRect(px)

    override fun intToDp(p2: Int) =
        delegate.intToDp(p2)

    override fun toPxSize(p2: Long) =
        delegate.toPxSize(p2)

    override fun toDpLong(px: Float) =
        delegate.toDpLong(px)

    override fun toPxFromDp(p2: Float) =
        delegate.toPxFromDp(p2)
}
