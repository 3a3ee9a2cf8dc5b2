/*
 * Uses an image attach entry's map key as its lazy-list item key, and map keys never repeat.
 */
package to.telnetor.android.ui.post.screens

import model.PostAttachState

internal object AttachEntryKey : (Map.Entry<String, PostAttachState.ImageAttach>) -> Any {
    override fun invoke(entry: Map.Entry<String, PostAttachState.ImageAttach>): Any = entry.key
}
