/*
 * Exposes several view and drawable attributes through android.util.Property, with kind choosing
 * the attribute. Kinds 0, 1, 7 and the default read and write drawable alpha, switch thumb
 * position, transition alpha and clip bounds. Kinds 2 to 6 are write-only: get returns null for
 * them, and set turns a PointF into view bounds.
 */
package seekbar2

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import transitions.BoundsTracker
import transitions.ViewLayoutHelper

// kind selects which property of the target object this accessor reads and writes
public class PropertyAccessor(c: Class<Any>, s: String, kind: Int) : Property<Any, Any?>(c, s) {
    val kind: Int
    override operator fun get(o: Any): Any? {
        return when (kind) {
            0 -> (o as Drawable).alpha
            1 -> (o as SwitchCompat).mThumbPosition
            2 -> null
            3 -> null
            4 -> null
            5 -> null
            6 -> null
            7 -> ViewLayoutHelper.impl.getTransitionAlpha(o as View)
            else -> (o as View).clipBounds
        }
    }

    public override operator fun set(o: Any, o1: Any?) {
        when (kind) {
            // Accepts any Number and truncates it to Int, so 127.9 becomes 127.
            0 -> (o as Drawable).alpha = (o1 as Number).toInt()
            1 -> (o as SwitchCompat).setThumbPosition((o1 as Float).toFloat())
            // Stores the top-left half of a split bounds update. The bounds are applied only when
            // this half has been set as many times as the bottom-right half. For example, top-left
            // then bottom-right brings both counts to 1, applies the bounds once and resets both
            // counters to 0.
            2 -> {
                val d = o as BoundsTracker
                val pointF: PointF = o1 as PointF
                d.left = Math.round(pointF.x)
                d.top = Math.round(pointF.y)
                val i: Int = d.left
                val i2: Int = d.top
                val l: Int = ++d.topLeftCalls
                if (l == d.bottomRightCalls) {
                    ViewLayoutHelper.setBounds(d.view, i, i2, d.right, d.bottom)
                    d.topLeftCalls = 0
                    d.bottomRightCalls = 0
                }
            }
            // Mirrors kind 2 for the bottom-right half, applying the bounds with the stored left
            // and top once the two counts match.
            3 -> {
                val d = o as BoundsTracker
                val pointF: PointF = o1 as PointF
                d.right = Math.round(pointF.x)
                d.bottom = Math.round(pointF.y)
                val i: Int = d.right
                val i2: Int = d.bottom
                val l: Int = ++d.bottomRightCalls
                val i3: Int = d.topLeftCalls
                if (i3 == l) {
                    ViewLayoutHelper.setBounds(d.view, d.left, d.top, i, i2)
                    d.topLeftCalls = 0
                    d.bottomRightCalls = 0
                }
            }
            // Moves only the bottom-right corner and keeps the view's current left and top.
            4 -> {
                val view = o as View
                val pointF: PointF = o1 as PointF
                val i: Int = view.getLeft()
                val i2: Int = view.getTop()
                ViewLayoutHelper.setBounds(
                    view, i, i2, Math.round(pointF.x),
                    Math.round(pointF.y)
                )
            }
            // Moves only the top-left corner and keeps the current right and bottom.
            5 -> {
                val view2 = o as View
                val pointF2: PointF = o1 as PointF
                ViewLayoutHelper.setBounds(
                    view2, Math.round(pointF2.x),
                    Math.round(pointF2.y), view2.getRight(),
                    view2.getBottom()
                )
            }
            // Moves the view without resizing it. For example, point (10.4, 20.6) on a 100 by 50
            // view gives bounds 10, 21, 110, 71.
            6 -> {
                val view3 = o as View
                val pointF3: PointF = o1 as PointF
                val round: Int = Math.round(pointF3.x)
                val round2: Int = Math.round(pointF3.y)
                ViewLayoutHelper.setBounds(
                    view3, round, round2,
                    round + view3.getWidth(),
                    round2 + view3.getHeight()
                )
            }
            7 -> ViewLayoutHelper.impl.setTransitionAlpha(o as View, (o1 as Float).toFloat())
            else -> (o as View).clipBounds = o1 as Rect?
        }
    }

    init {
        this.kind = kind
    }
}
