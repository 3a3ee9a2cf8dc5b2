/*
 * Logs an audio-player click for a queue item, passing the server entity's id and the audio file's
 * id. Either id is null when the item or that part of it is missing.
 */
package app.player3

import app.analytics.AnalyticsEvents
import app.video.QueueItem
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class DownloadActionAnalytics(
    val item: QueueItem?,
    val mode: Int
) : () -> Unit {
    // Mode 0 logs a download click, anything else a delete click.
    override fun invoke() {
        val serverId = item?.serverEntity?.serverId
        val serverId2 = item?.audioFile?.serverId
        if (mode == 0) {
            AnalyticsEvents.logAudioClick(PageType.audio_player_page, UIType.download, serverId, serverId2)
        } else {
            AnalyticsEvents.logAudioClick(PageType.audio_player_page, UIType.delete, serverId, serverId2)
        }
    }
}
