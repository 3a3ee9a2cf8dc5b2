/*
 * Four states of a download: none, in progress, succeeded or failed.
 */
package to.telnetor.android.data.db.entities

enum class DownloadState {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAIL
}
