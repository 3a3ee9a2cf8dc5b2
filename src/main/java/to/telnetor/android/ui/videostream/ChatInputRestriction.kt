package to.telnetor.android.ui.videostream

import app.feed2.ResourceSource

/**
 * A data class, so restrictions with equal flag and text compare equal.
 */
data class ChatInputRestriction(
    val tintIconError: Boolean,
    val text: ResourceSource,
)
