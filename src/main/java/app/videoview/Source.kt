/*
 * Bundles a video context, a post unit and two state flows; it is not a data class, so equality is
 * by reference.
 */
package app.videoview

import kotlinx.coroutines.flow.StateFlow
import to.telnetor.android.data.db.entities.PostUnit

class Source(
    val videoContext: VideoContext,
    val unit: PostUnit,
    val state: StateFlow<*>,
    val stage: StateFlow<*>,
) {
    /**
     * Prints the flows' current values rather than the flow objects.
     */
    override fun toString(): String =
            "Source(videoContext=$videoContext, unit=$unit, state=${state.value}, stage=${stage.value})"
}
