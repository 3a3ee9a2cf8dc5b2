/*
 * Maps a list index to a content type by applying contentType to the entry at that index, which
 * must lie within items.
 */
package to.telnetor.android.ui.post.screens

import model.PostAttachState

public class AttachItemType(
    private val items: List<Map.Entry<String, PostAttachState.ImageAttach>>,
    private val contentType: (Map.Entry<String, PostAttachState.ImageAttach>) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
