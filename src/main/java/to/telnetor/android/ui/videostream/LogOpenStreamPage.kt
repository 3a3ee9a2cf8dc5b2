/*
 * Suspend function object that ignores its scope and sends the VideoStream.OpenStreamPage
 * analytics event through the app logger, with the blog server id as payload.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.utils.diagnostics.sendAnalyticsEvent

class LogOpenStreamPage(private val blogServerId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelpers.logger.sendAnalyticsEvent(
            eventName = "VideoStream.OpenStreamPage",
            payload = blogServerId
        )
    }
}
