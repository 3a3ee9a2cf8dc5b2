/*
 * Runs one fling as a three-argument suspending block. invoke copies the captured state, velocity
 * holder and start velocity into a fresh instance, keeps the first argument as scope and starts
 * it. The run builds a FlingAnimationFrame over the state and that scope and asks the state's
 * resolved fling behavior to fling from the start velocity. The velocity the behavior returns is
 * written into the shared holder, whether it arrives at once or on resume.
 */
package app.callbacks3

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref

class FlingScrollJob(
    val state: ControlsLogger,
    val velocityRef: Ref.FloatRef,
    val initialVelocity: Float,
    completion: Continuation<*>,
) : SuspendLambda(3, completion as Continuation<Any?>?), Function3<AnimationPreset, ValueSupplier, Continuation<Any?>, Any?> {


    /**
     * Resume point: 0 before the first run and 1 while performFling is pending; any other value
     * makes invokeSuspend throw.
     */
    var label: Int = 0
    var scope: AnimationPreset? = null

    override fun invoke(p1: AnimationPreset, p2: ValueSupplier, p3: Continuation<Any?>): Any? {
        val m = FlingScrollJob(state, velocityRef, initialVelocity, p3)
        m.scope = p1
        return m.invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {

        if (label == 0) {
            ResultKt.throwOnFailure(p1)
            val preset = scope
            val frame = FlingAnimationFrame(state, 0, preset)
            val behavior = state.resolvedFlingBehavior
            val target: Ref.FloatRef = velocityRef
            // Set before the call so that a later resume carrying the fling result goes to the
            // label 1 branch.
            label = 1
            val result = behavior.performFling(frame, initialVelocity, this)
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // This store only happens when performFling returns without suspending; otherwise the
            // label 1 branch stores the resumed value.
            target.element = (result as Number).toFloat()

        } else if (label == 1) {
            val target: Ref.FloatRef = velocityRef
            ResultKt.throwOnFailure(p1)
            target.element = (p1 as Number).toFloat()
        } else {

            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }


        return Unit

    }

}
