/*
 * Maps a list index to an item key by applying key to the entry at that index, which must be in
 * range.
 */
package to.telnetor.android.ui.post.screens

import model.PostAttachState

public class AttachItemKey(
    private val items: List<Map.Entry<String, PostAttachState.ImageAttach>>,
    private val key: (Map.Entry<String, PostAttachState.ImageAttach>) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
