package app.profile.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.blog.viewstate.LabeledCode
import app.ui.compose2.UriImage

// Renders the entry of [items] at a given index inside a lazy list.
public class LazyItemsContent(
    private val items: List<LabeledCode>,
    private val imageSizeDp: Float
) {

    @Composable
    public fun LazyItemScope.item(index: Int) {
        // index must be within the bounds of items, or get throws IndexOutOfBoundsException.
        val item: LabeledCode = items[index]
        UriImage(item, imageSizeDp)
    }
}
