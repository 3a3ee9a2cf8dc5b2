/*
 * Supplies a default spring spec for a transition segment, matching TagColorSpec1 and
 * TagColorSpec2 in key and result.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer

object TagColorSpec3 : Function3<Transition.Segment<*>, Composer, Int, Any> {
    override fun invoke(segment: Transition.Segment<*>, `$composer`: Composer, `$changed`: Int): Any {
        // The group opened here must be ended before returning, or the composer's group nesting
        // goes out of balance.
        `$composer`.startReplaceableGroup(-1457805428)
        
        val result = spring<Any>()
        `$composer`.endReplaceableGroup()
        
        return result
    }
}
