/*
 * Outcome codes for a download: success, cancellation, or one of several error kinds.
 */
package to.telnetor.android.audioplayer

enum class DownloadResult {
    OK,
    FATAL_ERROR,
    NETWORK_ERROR,
    FILE_ERROR,
    UNKNOWN_ERROR,
    ERROR_STORAGE_ACCESS,
    NOT_ENOUGH_SPACE,
    LOGOUT,
    NOT_FOUND,
    CANCELLED,
    SIGNED_QUERY_EXPIRED
}
