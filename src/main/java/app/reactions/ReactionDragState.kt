/*
 * Holds what the drag-end animation reads and writes: the event, popup visibility, finish task,
 * anchor, scope, a nullable offset-and-scale value and a vibration helper.
 */
package app.reactions

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.player.TaskRunner
import kotlinx.coroutines.CoroutineScope

internal class ReactionDragState(
    val event: ReactionSelectedEvent,
    reactionsPopupVisibility: dc.u0_2<*>,
    val onFinish: TaskRunner,
    val anchorX: Float,
    val anchorY: Float,
    context: Context,
    val coroutineScope: CoroutineScope
) {
    var vibrated = false
    val reactionsPopupVisibility: dc.i_2<*> = reactionsPopupVisibility
    val offsetState: m0.h0_2<SmileyOffsetAndScale?> = m0.b.w(null)
    /**
     * API 31 and above use VibratorManager's default vibrator, older versions the vibrator
     * service; either lookup may give null.
     */
    val vibrator: VibrateFeedback =
        VibrateFeedback(if (Build.VERSION.SDK_INT >= 31) {
            (context.getSystemService("vibrator_manager") as? VibratorManager)?.defaultVibrator
        } else {
            context.getSystemService("vibrator") as? Vibrator
        }, 0)
}
