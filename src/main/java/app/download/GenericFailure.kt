/*
 * Download error that wraps an exception as a general failure.
 */
package app.download

data class Generic(val cause: Exception) : DownloadError
