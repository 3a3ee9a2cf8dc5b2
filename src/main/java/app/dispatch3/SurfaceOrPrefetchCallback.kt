/*
 * Stores its argument in a shared ValueRef. Kind 0 appends a PageResult's prefetch node to a list,
 * creating the list on first use. Any other kind stores a Surface.
 */
package app.dispatch3

import android.view.Surface
import refs.ValueRef
import traversal.TraversalDecision

class SurfaceOrPrefetchCallback(
    val holder: ValueRef,
    val kind: Int
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val pageDataSlot = (p1 as PageResult).prefetchNode
                val list = (holder.value as MutableList<PrefetchNode>?)
                    ?.also { it.add(pageDataSlot) }
                    ?: mutableListOf(pageDataSlot)
                holder.value = list
                // Tells the traversal to skip this node's children and move on to its siblings.
                TraversalDecision.SkipSubtreeAndContinueTraversal
            }
            else -> {
                holder.value = p1 as Surface
                Unit
            }
        }
    }
}
