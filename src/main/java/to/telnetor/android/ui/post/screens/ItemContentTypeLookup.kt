/*
 * Maps a list index to the content type of the item at that index; an index outside items fails in
 * the list lookup.
 */
package to.telnetor.android.ui.post.screens

class ItemContentTypeLookup<T>(
    private val items: List<T>,
    private val contentType: (T) -> Any?,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
