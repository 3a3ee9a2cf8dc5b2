/*
 * Tests a tree element by its holder's item: kind 0 matches a Branch whose owner is a Leaf, and
 * any other kind matches any Leaf or Branch.
 */
package app.tree.filter

import items.Branch
import items.Leaf
import tree.Element

class NodeKindFilter(val kind: Int) : (Element) -> Boolean {

    override operator fun invoke(m: Element): Boolean {
        val item = m.holder().item()
        return when (kind) {
            0 -> (item as? Branch)?.owner() is Leaf
            else -> item is Leaf || item is Branch
        }
    }

    companion object {
        val nestedLeafCheck = NodeKindFilter(0)
        val leafCheck = NodeKindFilter(1)
    }
}
