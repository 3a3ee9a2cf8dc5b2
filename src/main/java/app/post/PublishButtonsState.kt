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
    val buttonText: ContentRenderer,
    /** The access is a one-time payment: publishing then never reads "actual". */
    val isPayment: Boolean = false,
    /** "Actual" shows instead of "publish" (content uploaded, access not a payment). */
    val showActual: Boolean = false,
)
