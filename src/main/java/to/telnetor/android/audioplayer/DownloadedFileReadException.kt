/*
 * IOException whose only input is a caller-supplied message string.
 */
package to.telnetor.android.audioplayer

import java.io.IOException

class DownloadedFileReadException(message: String): IOException(message)
