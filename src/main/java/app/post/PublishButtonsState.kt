package app.post

import app.ui.common2.ContentRenderer

/**
 * Immutable snapshot. Updates replace it through copy, which keeps any field left unset.
 */
data class PublishButtonsState(
    val isError: Boolean,
    val errorMessage: ContentRenderer,
    val isToQueue: Boolean,
    val enabled: Boolean,
    val isShowPublishDate: Boolean,
    val buttonText: ContentRenderer
)
