package app.tasks

import app.photo.AppInstallTracker

/**
 * Delayed tasks of the app's trackers; [kind] selects the task and the type [target] must have.
 * Kind 13: the app-state tracker's session end, which BaseViewModel posts 3 s after the current
 * screen pauses and removes again when a screen resumes within that time.
 */
class TaskCallback(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            13 -> (target as AppInstallTracker).endSession()
        }
    }
}
