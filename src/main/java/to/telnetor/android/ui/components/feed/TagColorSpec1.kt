/*
 * Gives any transition segment a default spring spec. The spec is built inside a replaceable group
 * keyed by a fixed integer.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer

object TagColorSpec1 : Function3<Transition.Segment<*>, Composer, Int, Any> {
    override fun invoke(segment: Transition.Segment<*>, `$composer`: Composer, `$changed`: Int): Any {
        // Start and end must pair up; a return between them would leave the composer's groups
        // unbalanced.
        `$composer`.startReplaceableGroup(-1457805428)
        
        val result = spring<Any>()
        `$composer`.endReplaceableGroup()
        
        return result
    }
}
