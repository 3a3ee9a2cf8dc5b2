/*
 * Draws one row of the lazy comments list from its index. It fills in change flags for the item
 * scope and the index, and skips the row when the flags and the composer allow it. Otherwise it
 * draws the comment item for items[index] and, when that item matches the result of
 * s_2.J1(newItems), a spacer after it. The highlight id and the comments UI state are read from
 * the view model and the state on every call that is not skipped.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import bm.CommentsListItem
import kotlin.collections.s_2
import om.CommentsState
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostCommentsItemContent(
    private val items: List<CommentsListItem>,
    private val viewModel: PostScreenViewModel,
    private val commentsState: CommentsState,
    private val newItems: List<CommentsListItem>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // If bits 0x000e of changed are unset, the scope's change status is filled in: 4 if the
        // composer reports that itemScope changed, else 2.
        val i = if (changed and 0x000e == 0) {
            changed or if (composer.changed(itemScope)) 4 else 2
        } else {
            changed
        }

        // The same is done for bits 0x0070 and the index: 32 if the index changed, 16 if not.
        val i2 = if (i and 0x0070 == 0) {
            i or if (composer.changed(index)) 32 else 16
        } else {
            i
        }

        // The row is skipped only when the masked flags equal 146 and the composer is skipping.
        // For example, changed = 128 with the scope and index unchanged gives i = 130 and i2 =
        // 146, so the row can be skipped. With changed = 0, i2 is at most 34 and the row is always
        // drawn.
        if ((i2 and 0x02db) != 146 || !composer.skipping) {
            val item = items[index]

            // isSingleItem is taken from the size of newItems, while the drawn item comes from
            // items.
            PostCommentsListItem(
                commentsUiState = commentsState.commentsUiState,
                item = item,
                highlightCommentServerId =
                viewModel.highlightCommentServerId.value,
                isSingleItem = newItems.size == 1,
                eventHandler = viewModel,
                composer,
                i2 and 0x0e and 0x70 or 0x8008,
            )

            // Spacing after the last item of the list
            if (item === s_2.J1(newItems)) {
                Spacer(height = ItemSpacing, composer = composer, changed = 48)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
