package app.download

/**
 * Why a download failed: Network, FileNotFound or Generic, each carrying its exception.
 */
sealed interface DownloadError
