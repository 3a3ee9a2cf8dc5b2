package post.editor

import app.player.api.LineSpacing
import ui.overlay.EditPostTextState
import app.theme.AppTheme
import to.telnetor.android.data.network.models.MediaType
import app.ui.brush.TextStyle2

data class EditPostTextBlock(
    val state: EditPostTextState,
) : MediaBlock {

    /**
     * Runs on every construction, copy() included, so any passed-in state has its style reset to
     * these defaults.
     */
    init {
        state.style.let {
            it.color = AppTheme.textColors.brand
            it.textStyle = TextStyle2.Default
            it.lineSpacing = LineSpacing.Default
            it.bold = false
        }
    }

    constructor() : this(EditPostTextState())

    override val mediaType get() = MediaType.text
}
