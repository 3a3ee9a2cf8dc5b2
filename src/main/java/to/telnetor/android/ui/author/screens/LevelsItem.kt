/*
 * Renders one Level entry of a lazy list using the same skip test as the post entries. Otherwise
 * it passes the level and an event handler to com.bumptech.glide.c_2.h, then a Y_2.d modifier with
 * 16f to b_2.e.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.layout.Y_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.m_2
import level.Level

class LevelsItem(
    private val items: List<Any?>,
    private val onLevelEvent: S7.o_2,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        p3 as m_2
        val changed = (p4 as Number).toInt()
        var dirty = changed
        if (changed and 0b110 == 0) {
            dirty = (if (p3.f(p1)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (p3.d(index)) 32 else 16)
        }
        // skip when neither the scope nor the index changed
        if (dirty and 0x93 == 146 && p3.y()) {
            p3.M()
        } else {
            // An entry that is not a Level throws ClassCastException.
            val item = items[index] as Level
            p3.S(-1238929080)
            p3.S(1345509017)
            val eventChanged = p3.f(onLevelEvent)
            var onEvent = p3.H()
            // A new handler is built when p3.f(onLevelEvent) is true or p3.H() returns h_2.a;
            // otherwise the value from p3.H() is reused.
            if (eventChanged || onEvent == androidx.compose.runtime.h_2.a) {
                onEvent = LevelEventHandler(0, onLevelEvent)
                p3.c0(onEvent)
            }
            p3.q(false)
            // The handler is cast to S7.o_2 here, so anything else stored in onEvent would throw.
            com.bumptech.glide.c_2.h(item, onEvent as S7.o_2, p3, 8)
            androidx.compose.foundation.layout.b_2.e(p3, Y_2.d(androidx.compose.ui.m_2.a, 16f))
            p3.q(false)
        }
        return Unit
    }
}
