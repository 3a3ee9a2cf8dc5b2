/*
 * Draws one fixed section of the post editor list from the shared PostEditorState and sends each
 * user change straight to a view model handler through a method reference. Each section ends with
 * its own spacer or thin divider, so the sections stack with their own separation.
 */
package app.posteditor

import advertising.AdvertisingRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import divider.thinDivider
import app.posteditor.state.PostEditorState
import fields.TitleField
import media.ResultContent
import switches.ItemSwitchRow
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * Content of one post editor list item; [kind] selects the title block (0),
 * the reactions switch (1) or the advertising row (any other value).
 */
class PostEditorItemContent2(
    val content: PostEditorState,
    val viewModel: PostEditorScreenViewModel,
    val kind: Int,
) {

    /**
     * Builds the title-block content with kind fixed at 0, which is the only section this
     * constructor can produce.
     */
    constructor(viewModel: PostEditorScreenViewModel, content: PostEditorState) : this(
        content = content,
        viewModel = viewModel,
        kind = 0,
    )

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Any kind other than 0 or 1 falls through to the advertising row, so an unexpected value
        // still draws that row.
        when (kind) {
            0 -> {
                // The media picker result sits above the title and is inset 16dp on both sides.
                ResultContent(
                    result = viewModel.mediaPicker,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                )
                // This gap keeps the title field 24dp below the media result, and the spacer after
                // the title leaves 12dp before the next item.
                Spacer(modifier = Modifier.height(24.dp))
                TitleField(
                    state = content.title,
                    onValueChange = viewModel::onTitleChanged,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            1 -> {
                // PaddingValues takes start, top, end and bottom, so this gives 16, 10, 16 and 20
                // dp.
                ItemSwitchRow(
                    itemSwitchState = content.reactionsState,
                    onChanged = viewModel::onSwitchChanged,
                    padding = PaddingValues(16.dp, 10.dp, 16.dp, 20.dp),
                )
                thinDivider()
            }

            else -> {
                // The row has two separate callbacks, one for a value change and one for an
                // attachment request, and each goes to its own view model handler.
                AdvertisingRow(
                    state = content.containsAdvertisingState,
                    onAdvertisingChanged = viewModel::onAdvertisingChanged,
                    onAttachmentRequested = viewModel::onAdvertisingToggled,
                    padding = PaddingValues(16.dp, 20.dp, 16.dp, 20.dp),
                )
                thinDivider()
            }
        }
    }
}
