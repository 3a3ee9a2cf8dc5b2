/*
 * Binds one tag to onTagClick, so the stored click handler needs no arguments.
 */
package to.telnetor.android.ui.components.feed

import app.cache.entities.Tag

internal class PostTagClickAction internal constructor(private val onTagClick: (Tag) -> Unit, private val tag: Tag) : () -> Unit {
    override fun invoke() {
        onTagClick(tag)
        
        return
    }
}
