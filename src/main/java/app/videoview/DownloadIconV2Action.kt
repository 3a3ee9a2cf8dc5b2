/*
 * Two-argument callback that ignores both arguments and calls onDownloadIconClick on the target;
 * every kind value, including ones other than 0 and 1, takes that same call.
 */
package app.videoview

import app.download.DownloadController
import to.telnetor.android.data.db.entities.PostUnit

internal class DownloadIconV2Action(
    private val target: AnchoredPopupPosition,
    private val kind: Int,
) : Function2<DownloadController, PostUnit, Unit> {

    override fun invoke(page: DownloadController, event: PostUnit) {
        when (kind) {
            0 -> target.onDownloadIconClick()
            1 -> target.onDownloadIconClick()
            else -> target.onDownloadIconClick()
        }
    }
}
