/*
 * A no-argument factory whose kind picks what it builds. Kind 0 gives an app.pip.PipController
 * with an ExceptionLogger attached, kind 1 gives an app.pip2.PipController, and any other value
 * gives a JobRegistry on the owner's scope. Both controllers receive the owner's context as a
 * ComponentActivity and a reference to getSourceRectHint.
 */
package app.videoview

import androidx.activity.ComponentActivity
import app.common.state.JobRegistry
import app.pip.PipController
import app.ui.helpers.AppHelpers

class SourceRectFactory(
    val owner: VideoViewState,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        var result: Any? = null
        // For kinds 0 and 1 the result stays null when PiP is not allowed; for example, kind 1
        // with PiP disallowed returns null.
        when (this.kind) {
            0 -> {
                if (PipSupport.isPipAllowed(AppHelpers.getApplication())) {
                    // The cast throws ClassCastException if the owner's context is not a
                    // ComponentActivity.
                    val controller = PipController(
                        owner.context as ComponentActivity,
                        owner::getSourceRectHint
                    )
                    result = controller
                    controller.errorReporter = ExceptionLogger()
                }
            }

            1 -> {
                if (PipSupport.isPipAllowed(AppHelpers.getApplication())) {
                    result = app.pip2.PipController(
                        owner.context as ComponentActivity,
                        owner::getSourceRectHint
                    )
                }
            }

            else -> {
                result = JobRegistry(owner.scope, null)
            }
        }
        return result
    }

}
