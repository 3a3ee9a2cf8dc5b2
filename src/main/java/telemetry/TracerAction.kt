/*
 * A no-argument callback whose kind picks the work. Kind 0 casts the receiver to Tracer and queues
 * an ErrorType2 task on that tracer's background executor. Every other kind casts it to
 * PendingAction and calls perform directly. A receiver of the wrong type throws
 * ClassCastException.
 */
package telemetry

import app.actions.PendingAction
import app.events3.ErrorType2
import java.util.concurrent.Executor
import kotlin.Unit

class TracerAction(
    private val kind: Int,
    private val receiver: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val owner = receiver as Tracer
                val tracer = owner.tracer
                (tracer.executors.background as Executor).execute(ErrorType2(15, owner))
            }
            else -> (receiver as PendingAction).perform()
        }
    }
}
