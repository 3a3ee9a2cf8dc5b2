/*
 * Reports whether a tag is in the selected set, reading the State's current value on every call.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.State
import app.cache.entities.Tag

internal class DisplayViewTagSelected(private val selectedTags: State<Set<Tag>>): (Tag) -> Boolean {
    override fun invoke(tag: Tag) = tag in selectedTags.value
}
