package one.video.controls

import java.util.concurrent.CopyOnWriteArrayList

/**
 * An abstraction for the video scale controller.
 */
abstract class ScaleController {

    /**
     * Supported video scale types.
     */
    enum class ScaleType { FIT, CROP }

    /**
     * Defines callbacks for [ScaleController] events.
     */
    interface ScaleListener {

        /**
         * Called when the video scale type changes.
         *
         * @param[scaleType] The new video scale type.
         */
        fun onScaleTypeChanged(scaleType: ScaleType)
    }

    /**
     * The list of registered listeners.
     */
    val listeners = CopyOnWriteArrayList<ScaleListener>()

    /**
     * The video scale type.
     */
    abstract var scaleType: ScaleType
}
