/*
 * Click handler for an audio attachment. It logs a media click using the type of the post unit
 * given at construction, then opens the clicked unit through the file manager.
 */
package app.ui6

import app.analytics.PostTracker
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.PostUnit

class AudioAttachClick(
    val tracker: PostTracker,
    val postUnit: PostUnit,
    val kind: Int,
) : (PostUnit) -> Unit {
    override fun invoke(audio: PostUnit) {
        when (kind) {
            // Only kind 0 also writes a diagnostics event, and it records the size as 0 when the
            // size is unknown. Any other kind only logs and opens.
            0 -> {
                tracker.logMediaClick(postUnit.type)
                AppHelpers.diagnosticsLogger.writeEvent(
                    name = "Chat.In.Attach.Open",
                    attachType = "audio",
                    byteSize = postUnit.size ?: 0L,
                )
                AppHelpers.fileManager().open(audio)
            }
            else -> {
                tracker.logMediaClick(postUnit.type)
                AppHelpers.fileManager().open(audio)
            }
        }
    }
}
