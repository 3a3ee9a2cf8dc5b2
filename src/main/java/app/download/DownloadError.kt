package app.download

/**
 * Why a download failed: Network, FileNotFound or Generic, each carrying its exception, or a
 * storage problem found before the download starts (StorageLimitedAccess, InsufficientSpace).
 */
sealed interface DownloadError

/** The download directory cannot be created or written. */
data object StorageLimitedAccess : DownloadError

/** The volume has less free space than the file needs (plus its headroom). */
data object InsufficientSpace : DownloadError
