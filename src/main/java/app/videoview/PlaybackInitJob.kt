/*
 * Emits PlaybackInitEvent once through whatever AppHelpers.getDownloadCache() returns.
 */
package app.videoview

import app.events2.PlaybackInitEvent
import app.ui.helpers.AppHelpers

class PlaybackInitJob {

    suspend fun run() {
        AppHelpers.getDownloadCache().emit(PlaybackInitEvent)
    }

}
