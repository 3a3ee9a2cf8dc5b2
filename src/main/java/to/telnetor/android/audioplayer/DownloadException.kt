/*
 * Exception that carries a DownloadError and uses its string form as the message.
 */
package to.telnetor.android.audioplayer

import app.download.DownloadError

class DownloadException(
    val error: DownloadError
): Exception(error.toString())
