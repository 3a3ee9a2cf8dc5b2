/*
 * Groups a Lifecycle with the result observers kept for it.
 */
package activity.result

import androidx.lifecycle.Lifecycle

class LifecycleContainer internal constructor(val lifecycle: Lifecycle) {
    val observers = ArrayList<ActivityResultObserver>()
}
