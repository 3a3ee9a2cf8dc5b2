/*
 * Waits until the session has a source, then disconnects, even when cancelled.
 */
package app.videoview

import kotlinx.coroutines.flow.first

internal suspend fun releaseStage(videoContext: PipSession, owner: PipManager) {
    try {
        videoContext.source.first { it != null }
    } finally {
        videoContext.disconnect()
    }
}
