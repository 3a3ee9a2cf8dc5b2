/*
 * Adds one lazy-list item per entry of the grouped items' map. The key, content-type and
 * item-content lambdas are all built over one entry list, and the filter flag, empty callback and
 * spacing are passed through to each item's content.
 */
package app.post.ui

import callbacks.IndexedKeyLambda
import composables.ComposableLambda
import contenttypes.ContentTypeLambda
import lazylist.LazyListScope
import post.GroupedItems
import app.model.periods.PostLambda

class LazyRowContent(
    @JvmField val items: GroupedItems,
    @JvmField val filterEnabled: Boolean,
    @JvmField val onEmpty: () -> Unit,
    @JvmField val spacing: Float
) : (LazyListScope) -> Unit {
    override fun invoke(currentComposer: LazyListScope) {
        // The lambdas all index into this one list, so keys, types and content see the same entry
        // order.
        val x = (items.groups as Map<*, *>).entries.toList()
        val m9 = PostLambda(3)
        val m5 = x.size
        val m0 = IndexedKeyLambda(m9, 3, x)
        val m8 = ContentTypeLambda(x, 5)
        val m7 = ItemsContent(x, filterEnabled, onEmpty, spacing)
        val m2 = true
        val composableLambda = ComposableLambda(m7, m2, 802480018)
        currentComposer.items(m5, m0, m8, composableLambda)
        return
    }
}
