/*
 * Session transform for a failed file: counts it as both processed and failed, and leaves a null
 * session null.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

internal object OnDownloadErrorTransform : (DownloadSessionState?) -> DownloadSessionState? {

    override fun invoke(oldValue: DownloadSessionState?): DownloadSessionState? {
        return oldValue?.copy(
                processed = oldValue.processed + 1,
                failed = oldValue.failed + 1
        )
    }
}
