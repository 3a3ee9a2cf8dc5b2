/*
 * Adapts a content type function that takes an item into one that takes a lazy list index.
 */
package to.telnetor.android.ui.messages.components

class SortDialogContentTypeByIndex(
    contentType: SortDialogContentItemsContentType,
    private val items: List<Any?>,
) : (Int) -> Any? {

    private val contentType: (Any?) -> Any? = contentType

    final override fun invoke(index: Int): Any? {
        // The index must lie within items.
        return contentType(items[index])

    }

}
