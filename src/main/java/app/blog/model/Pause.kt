/*
 * A StopSignalType that carries a single PauseReason value from the videoview package.
 */
package app.blog.model

import to.telnetor.android.ui.videoview.PauseReason

data class Pause(
    val reason: PauseReason
) : StopSignalType
