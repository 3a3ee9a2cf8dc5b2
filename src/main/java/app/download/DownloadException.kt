/*
 * Wraps a DownloadError in an exception whose message is the error's text.
 */
package app.download

class DownloadException(val error: DownloadError) : Exception(error.toString())
