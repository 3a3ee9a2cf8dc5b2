/*
 * Download error that wraps the exception of a network failure.
 */
package app.download

data class Network(val cause: Exception) : DownloadError
