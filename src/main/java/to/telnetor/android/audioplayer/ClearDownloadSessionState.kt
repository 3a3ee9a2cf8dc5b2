/*
 * Session transform that discards any download session state, always returning null.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

internal object ClearDownloadSessionState : (DownloadSessionState?) -> DownloadSessionState? {

    override fun invoke(oldValue: DownloadSessionState?) = null
}
