/*
 * Download error that wraps the exception of a missing file.
 */
package app.download

data class FileNotFound(val cause: Exception) : DownloadError
