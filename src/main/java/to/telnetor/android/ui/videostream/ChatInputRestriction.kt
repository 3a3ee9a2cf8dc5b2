/*
 * Pairs a restriction text with a flag for tinting its icon as an error.
 */
package to.telnetor.android.ui.videostream

import app.ui.common2.ResourceString

data class ChatInputRestriction(
    val tintIconError: Boolean,
    val text: ResourceString,
)
