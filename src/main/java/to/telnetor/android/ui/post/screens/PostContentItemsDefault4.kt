/*
 * Lazy-list items content that draws the paragraph at the given index with PostUnitView, using a
 * no-op media opener and an image handler that sends images to the view model. It first fills in
 * change information for the item scope and the index, and then either skips drawing or renders
 * the paragraph.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import to.telnetor.android.data.db.entities.AudioContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.components.PostUnitView
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostContentItemsDefault4(
    private val items: List<PostUnit>,
    private val audioFileContext: AudioContext?,
    private val navController: NavController,
    private val statScreen: String,
    private val postViewModel: PostScreenViewModel,
    private val paragraphs: List<PostUnit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int, composer: Composer, changed: Int
    ) {
        // Skip recomposition when neither the item scope nor the index changed.
        var changed: Int = changed
        // When the caller left the scope's change bits unset, composer.changed(item) decides which
        // bit is recorded.
        if ((changed and 0xe) == 0) {
            changed = changed or
                (if (composer.changed(item)) 0x4 else 0x2)
        }
        // The same check is made for the index, so a moved row is seen as changed.
        if ((changed and 0x70) == 0) {
            changed = changed or
                (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skipping needs both recorded values to say unchanged while the composer is skipping.
        if ((changed and 0x2db) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // For index 2 of a five-paragraph post, items[2] is drawn, and an image tap in it
            // sends OpenImage with all five paragraphs and that unit. An index outside items
            // throws.
            items[index].PostUnitView(
                audioFileContext = audioFileContext,
                onOpenMediaContent = NoOpOpenMediaContent,
                onImageClicked = OpenParagraphImageAction(postViewModel, paragraphs),
                navController = navController,
                statScreen = statScreen,
                composer = composer,
                33224
            )
        }
    }
}
