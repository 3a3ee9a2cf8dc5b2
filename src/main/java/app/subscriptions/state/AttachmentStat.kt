/*
 * Holds one attachment's icon id, label renderer, count and optional preview URL.
 */
package app.subscriptions.state

import app.ui.common2.ContentRenderer

data class AttachmentStat(
    val iconId: Int,
    val text: ContentRenderer,
    val count: Int,
    val previewUrl: String?
)
