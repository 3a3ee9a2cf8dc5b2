/*
 * Adds no behavior of its own: onStart and onDestroy only call the DefaultLifecycleObserver
 * defaults, and onStop has an empty body.
 */
package one.video.controls.fullscreen

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OrientationLifecycleObserver : DefaultLifecycleObserver {

    override fun e(owner: LifecycleOwner) {
        super.e(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
