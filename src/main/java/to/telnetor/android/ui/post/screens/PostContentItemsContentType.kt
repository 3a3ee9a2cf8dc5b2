/*
 * Content-type function for paragraph items that returns null for every item.
 */
package to.telnetor.android.ui.post.screens

object PostContentItemsContentType : Function1<Any, Any?> {
    override fun invoke(
        it: Any
    ): Any? {
        return null
    }
}
