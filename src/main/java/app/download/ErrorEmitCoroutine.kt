/*
 * Runs as a coroutine body that emits one GenericFailure, wrapping an IllegalStateException built
 * from message, into the owner's events flow. The body is a state machine driven by label: 0 is
 * the first run, which calls emit, and 1 is the resume after emit suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.download

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class ErrorEmitCoroutine(
    val owner: AudioPlayer,
    val message: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Holds the resume point, 0 before the first run and 1 once emit has been started.
     */
    var label: Int = 0

    /**
     * Builds a fresh instance with the same owner and message, so each launch starts from label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ErrorEmitCoroutine(owner, message, completion as Continuation<Any?>)

    /**
     * Each call creates a new instance and runs it right away with Unit as its first result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as ErrorEmitCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                // emit is called with this continuation, so a suspension resumes here with label 1
                val emit = owner.events::emit as Function2<Any?, Continuation<Unit>, Any?>
                label = 1
                // When emit finishes without suspending, control falls through to return Unit with
                // no resume.
                if (emit(GenericFailure(IllegalStateException(message)), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> {
                // On resume, a failure from emit is rethrown here instead of returning Unit.
                result.throwOnFailure()
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }

}
