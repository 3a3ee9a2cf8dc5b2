/*
 * Session transform that ends a download session: any state becomes null.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

internal object OnEndDownloadSessionTransform : (DownloadSessionState?) -> DownloadSessionState? {

    override fun invoke(oldValue: DownloadSessionState?) = null
}
