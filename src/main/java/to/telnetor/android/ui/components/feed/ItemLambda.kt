/*
 * Looks up the item at index and returns what contentType gives for it.
 */
package to.telnetor.android.ui.components.feed

class ItemLambda(private val items: List<*>, private val contentType: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
