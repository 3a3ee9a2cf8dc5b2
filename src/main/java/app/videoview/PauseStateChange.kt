/*
 * A stop-type playing-state change reason that carries the pause reason and prints as
 * Pause(reason=...).
 */
package app.videoview

import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat

data class PauseStateChange(
    val reason: PauseReason
) : PlayingStateStat.ChangeReason.Stop {
    override fun toString(): String = "Pause(reason=$reason)"
}
