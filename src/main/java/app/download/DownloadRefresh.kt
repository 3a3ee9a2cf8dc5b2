package app.download

/**
 * Brings the stored download states in line with the files on the storages now present: a
 * finished download whose file is gone (or whose storage is unmounted) is marked failed, a failed
 * one whose file is back is marked done. The storage mount receiver runs the same check.
 */
suspend fun DownloadController.refresh() = ReconcileFilesTask(this).execute()
