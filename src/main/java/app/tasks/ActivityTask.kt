package app.tasks

import android.app.Activity

/** Runs the activity task [kind] on [activity]: 9 finishes it. */
class ActivityTask(private val kind: Int, private val activity: Activity) : Runnable {
    override fun run() {
        when (kind) {
            9 -> activity.finish()
        }
    }
}
