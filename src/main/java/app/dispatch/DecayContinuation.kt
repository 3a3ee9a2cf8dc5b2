/*
 * Runs one animation of an animatable as a resumable state machine. On first entry it seeds the
 * animatable's velocity and target, marks it running, snapshots its current state into a new
 * AnimationState and passes that to AnimatableKt.animate with a per-frame callback. If animate
 * suspends, the snapshot and the flag are kept in fields so the second entry can pick them up.
 * Both paths finish the animatable and return an AnimationResult whose reason depends on the flag,
 * and a CancellationException also finishes the animatable before it is rethrown.
 */
package app.dispatch

import kotlin.coroutines.Continuation
import app.coroutine2.SuspendState
import app.refs.FloatRef
import app.results.ResultKt
import app.suspend.SuspendLambda
import java.util.concurrent.CancellationException

class DecayContinuation(
    val animatable: ScopedComposer,
    val startVelocity: Any?,
    val animation: TargetAnimation,
    val startTimeNanos: Long,
    val block: (Any?) -> Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    /**
     * The snapshot given to animate, saved so the label 1 branch can return it after resumption.
     */
    lateinit var animationState: AnimationState<*, *>
    /**
     * Handed to the frame callback and read at the end to choose BoundReached over Finished.
     */
    lateinit var boundFlag: FloatRef
    /**
     * 0 before the first run and 1 while waiting on animate; any other value makes invokeSuspend
     * throw.
     */
    var label: Int = 0

    /**
     * Each call builds a new instance bound to the given continuation, so separate runs never
     * share a label or saved fields.
     */
    override fun invoke(input: Any?): Any? =
        DecayContinuation(animatable, startVelocity, animation, startTimeNanos, block, input as Continuation<Any?>?).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val animation = this.animation
        val animatable = this.animatable
        val state = animatable.internalState
        val intercepted = SuspendState.COROUTINE_SUSPENDED
        val endState: AnimationState<*, *>
        val flag: FloatRef
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                try {
                    state.velocityVector = animatable.converter.toVector.invoke(startVelocity) as ValueVector
                    val target = animation.targetValue()
                    animatable.targetState.setValue(target)
                    animatable.runningState.setValue(true)
                    val value = state.valueState.getValue()
                    val velocity = AnimatableKt.copyVector(state.velocityVector)
                    endState = AnimationState(state.converter, value, velocity, state.lastFrameTimeNanos, Long.MIN_VALUE, state.isRunning)
                    flag = FloatRef(0)
                    val onFrame = ScopeLambda(animatable, endState, block, flag, 0)
                    this.animationState = endState
                    this.boundFlag = flag
                    // Set before animate is called so that a later resume enters the label 1
                    // branch.
                    this.label = 1
                    // A suspending animate returns the marker, which is passed straight up;
                    // otherwise control falls through and builds the result at once.
                    if (AnimatableKt.animate(endState, animation, startTimeNanos, onFrame, this) === intercepted) {
                        return intercepted
                    }
                } catch (th: CancellationException) {
                    // On cancellation the animatable is finished just as on normal completion,
                    // then the exception propagates.
                    ScopedComposer.finish(animatable)
                    throw th
                }
            }
            1 -> {
                // Resumed after the animation suspended.
                flag = this.boundFlag
                endState = this.animationState
                try {
                    // A failed result delivered on resume is rethrown here, and cancellation still
                    // finishes the animatable first.
                    ResultKt.throwOnFailure(result)
                } catch (th2: CancellationException) {
                    ScopedComposer.finish(animatable)
                    throw th2
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // The frame callback may set the flag during the animation; a set flag reports
            // BoundReached, otherwise Finished.
            val reason = if (flag.element) AnimationResultType.BoundReached else AnimationResultType.Finished
            ScopedComposer.finish(animatable)
            return AnimationResult(endState, reason)
        } catch (th3: CancellationException) {
            ScopedComposer.finish(animatable)
            throw th3
        }
    }
}
