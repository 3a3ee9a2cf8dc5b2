/*
 * Collects the download events from the subscription-status event stream on the default dispatcher
 * and hands each one to a PlayerEventCollector built with the shared state and mode 2.
 */
package app.videoview

import app.download.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import to.telnetor.android.data.db.entities.DownloadEvent

suspend fun authorizedUserCoroutine(this_: VkGlobalState) {
    val vkAuth = (AppHelpers.getSubscriptionStatus().events as SharedFlow<*>).filterIsInstance(DownloadEvent::class)
    vkAuth.flowOn(AppSchedulers.defaultDispatcher).collect(PlayerEventCollector(this_, 2))
}
