/*
 * Returns a default spring spec for any transition segment, the same result TagColorSpec1
 * produces, wrapped in a replaceable group.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer

object TagColorSpec2 : Function3<Transition.Segment<*>, Composer, Int, Any> {
    override fun invoke(segment: Transition.Segment<*>, `$composer`: Composer, `$changed`: Int): Any {
        // Uses the same group key as the other spec objects. The group is closed before the spring
        // value is returned.
        `$composer`.startReplaceableGroup(-1457805428)
        
        val result = spring<Any>()
        `$composer`.endReplaceableGroup()
        
        return result
    }
}
