/*
 * Animates a scroll of a fixed offset inside a DeltaScope. create copies the owner, offset and
 * shared fling state into a fresh instance that holds the scope, and invoke casts its argument to
 * DeltaScope and starts it. invokeSuspend converts the offset to pixels and animates a value from
 * 0 to that target. Each step of the animation is handled by a ComposeLambda built from the fling
 * state, the owner and the scope.
 */
package app.callbacks3

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class ScrollDeltaJob(
    val owner: ContentRepository,
    val offset: Long,
    val flingState: Ref.FloatRef,
    completion: Continuation<*>,
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * 0 before the animation starts and 1 while it is pending; any other value throws.
     */
    var label: Int = 0
    var scope: Any? = null
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val currentOffset = offset
        val currentFlingState = flingState

        val m = ScrollDeltaJob(owner, currentOffset, currentFlingState, completion as Continuation<Any?>)
        m.scope = value
        return m as Continuation<Unit>
    }

    override fun invoke(o: Any?, o1: Continuation<Any?>): Any? {
        // A non-DeltaScope argument fails this cast before any animation starts.
        return (create(o as DeltaScope, o1) as ScrollDeltaJob).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        if (label == 0) {
            ResultKt.throwOnFailure(o)
            val deltaScope = scope as DeltaScope
            // The target is in pixels, so the animation covers the whole offset starting from 0.
            val target = owner.toPixels(offset)

            val block = ComposeLambda(flingState, owner, deltaScope, 5)
            label = 1
            if (ValueAnimations.animate(0.0f, target, null, block, this, 12) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(o)
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit

    }

}
