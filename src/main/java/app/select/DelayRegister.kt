/*
 * Registers a select timeout clause: a delay of zero or less completes the clause with Unit right
 * away, while a positive delay schedules a FirstEvent action on the select's context and keeps the
 * returned handle as the clause's disposable.
 */
package app.select

import coroutines.CoroutineLauncher
import events.FirstEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/** Function reference to [DelayRequest]'s register, used to register a timeout clause in a select. */
object DelayRegister : FunctionReferenceImpl(
    3,
    DelayRequest::class.java,
    "register",
    "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
    0
), Function3<DelayRequest, SelectInstance<*>, Any?, Unit> {

    override fun invoke(request: DelayRequest, select: SelectInstance<*>, ignored: Any?) {
        val timeMillis = request.timeMillis
        val clause = select as SelectImplementation<*>
        // For example, timeMillis 0 or -5 sets the result without scheduling anything, while 300
        // schedules a 300 ms timeout.
        if (timeMillis <= 0L) {
            // Should resume immediately
            clause.result = Unit
        } else {
            val action = FirstEvent(clause, 27, request)
            val context = clause.context
            clause.disposable = CoroutineLauncher.delayFor(context).invokeOnTimeout(timeMillis, action, context)
        }
    }
}
