/*
 * Click handler for downloading a video unit. It first logs a diagnostics event tagged with the
 * page type, the unit's scope and the chosen quality. If a popup state exists it then stops.
 * Otherwise it starts a FileDownloadJob for ok_video units that have an id, and calls
 * show(position) in every remaining case.
 */
package app.videoview

import android.util.Log
import app.pririnex.log.CrashReporter
import app.download.FileDownloadJob
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

internal class VideoDownloadClick(
    private val pageSource: PipCallback,
    private val unit: PostUnit,
    private val source: VideoContext?,
    private val quality: OkVideoDownloadQuality,
    private val handler: AnchoredPopupPosition,
    private val position: Int,
    private val url: String,
) : Function0<Unit> {

    override fun invoke() {
        val logger = AppHelpers.getDiagnosticsLogger()
        // The page type follows where the click came from: VideoPageOrigin maps directly, and a
        // ScreenOrigin maps by its screen, e.g. VideoScreen.AUTHOR gives blogger_page.
        val pageType = when (val origin = pageSource) {
            VideoPageOrigin -> PageType.video_page
            is ScreenOrigin -> when (origin.screen) {
                VideoScreen.FEED -> PageType.feed_page
                VideoScreen.POST -> PageType.post_page
                VideoScreen.AUTHOR -> PageType.blogger_page
                VideoScreen.ABOUT_AUTHOR -> PageType.blogger_about_page
                VideoScreen.CHAT -> PageType.chat
                VideoScreen.FULLSCREEN -> PageType.vk_video_fullscreen
                VideoScreen.VIDEO_STREAM -> PageType.video_stream
            }
        }
        // Scope text is kind=id, e.g. a PostScoped with id 42 gives "post=42". A null source gives
        // an empty string, so the logged target then begins with ";".
        val scopeTarget = when (val scope = source) {
            is MessageScoped -> "message=" + scope.id
            is PostScoped -> "post=" + scope.id
            is BlogScoped -> "blog=" + scope.id
            is VideoStreamScoped -> "video_stream=" + scope.id
            null -> ""
        }
        // The event name begins with the page type's string form, and a null unit id is logged as
        // an empty string.
        logger.logEvent(
            "$pageType.VkVideo.onDownloadClick",
            from = unit.id.orEmpty(),
            target = scopeTarget + ";" + quality,
        )
        val p = handler
        val msg = url
        // An existing popup state ends the handler after logging, so neither the download nor show
        // runs.
        if (p.getPopupState() != null) return
        val app = p.settings
        // Only ok_video units start a download; any other type is reported as a non-fatal error,
        // yet show still runs below.
        if (unit.type != MediaType.ok_video) {
            CrashReporter.reportWithFilter(IllegalArgumentException("not an ok video ${unit.id}"), CrashReporter.defaultFilter)
            Log.e("Download", "can`t start not an ok video download here")
        } else {
            val unitId = unit.id
            // A unit without an id skips the job with no report.
            if (unitId != null) {
                // The job runs asynchronously on the main dispatcher, and show is called without
                // waiting for it.
                app.coroutineScope.launch(
                    AppSchedulers.mainDispatcher,
                    block = FileDownloadJob(app, unitId, quality, unit, msg),
                )
            }
        }
        // Reached on every path except the early return, whether or not a download started.
        p.show(position)
    }
}
