/*
 * Adapts an ArrayList into a function that appends each StyleHolder passed to it.
 */
package app.chat.ui

import ui.overlay.StyleHolder
import kotlin.Unit

private class ListAppender(private val items: ArrayList<StyleHolder>) : (StyleHolder) -> Unit {
    override fun invoke(item: StyleHolder) {
        items.add(item)
    }
}
