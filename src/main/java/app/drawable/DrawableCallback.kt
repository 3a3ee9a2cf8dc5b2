/*
 * A Drawable.Callback that, for kind 0, forwards invalidation and scheduling to an
 * EntityDeleteAdapter. For any other kind it updates a DrawableHolder's observable state and
 * schedules runnables on the lazily obtained main Handler.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import geometry.IntSizeState
import lazyinit.Lazy
import painter.AppScope
import painter.DrawableHolder

class DrawableCallback(val kind: Int, val target: Any) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        when (kind) {
            0 -> (target as EntityDeleteAdapter).invalidateSelf()
            else -> {
        val holder = target as DrawableHolder
        // The tick is bumped on every invalidation, so observers of it see a change even when the
        // intrinsic size stays the same.
        val tick = holder.invalidateTick
        tick.value = (tick.value as Number).toInt() + 1
        val drawable = holder.drawable
        // Width and height are packed into one Long; a negative size falls back to the unspecified value.
        holder.intrinsicSize.value = IntSizeState(if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0)
            (drawable.intrinsicWidth.toFloat().toRawBits().toLong() shl 32) or (drawable.intrinsicHeight.toFloat().toRawBits().toLong() and 0xffffffffL)
        else
            9205357640488583168L)
            }
        }
    }
    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            0 -> (target as EntityDeleteAdapter).scheduleSelf(what, `when`)
            else -> {
        (((AppScope.mainHandler as Lazy<*>).value as Handler).postAtTime(what, `when`))
            }
        }
    }
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as EntityDeleteAdapter).unscheduleSelf(what)
            else -> (((AppScope.mainHandler as Lazy<*>).value as Handler).removeCallbacks(what))
        }
    }
}
