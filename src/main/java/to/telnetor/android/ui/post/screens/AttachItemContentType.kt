/*
 * Gives every attach item the same content type, null, whatever the item is.
 */
package to.telnetor.android.ui.post.screens

public object AttachItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
