/*
 * Maps a lazy-list index to a content type by applying contentType to the item at that index.
 */
package to.telnetor.android.ui.post.screens

class PostContentTypeByIndex(
    private val items: List<Any>,
    private val contentType: (Any) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ): Any? = contentType.invoke(items[index])
}
