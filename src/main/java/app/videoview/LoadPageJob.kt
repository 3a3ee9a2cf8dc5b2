/*
 * Reads the interactor scope's current value and wraps it with the page id in a MappingFlow. It
 * then gives that to A0_2.j with a DownloadQualityCoroutine.
 */
package app.videoview

import app.ui.paging.MappingFlow

internal class LoadPageJob(
    private val pageCache: AnchoredPopupPosition,
    private val pageId: String,
) {

    suspend fun run() {
        val state = pageCache.interactor.scope.value
        app.channel.A0_2.j(app.channel.A0_2.n(MappingFlow(state, pageId, 2)), DownloadQualityCoroutine(pageCache, pageId))
    }
}
