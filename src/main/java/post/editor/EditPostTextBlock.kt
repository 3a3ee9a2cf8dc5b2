package post.editor

import com.mohamedrejeb.richeditor.model.RichTextState
import app.theme.AppTheme
import to.telnetor.android.data.network.models.MediaType

data class EditPostTextBlock(
    val state: RichTextState,
) : MediaBlock {

    /**
     * Runs on every construction, copy() included. The editor composable draws the text in the
     * theme's style; the state keeps only the links' colour, the brand colour.
     */
    init {
        state.config.linkColor = AppTheme.textColors.brand
    }

    constructor() : this(RichTextState())

    /** The styles at the block's selection (read by the text toolbar). */
    val selectedTextBlockStyles get() = TextBlockStyles(state)

    override val mediaType get() = MediaType.text
}
