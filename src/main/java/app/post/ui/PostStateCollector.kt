/*
 * Starts a snapshot flow that reads sourceState through a StateSelector and collects it with a
 * CombinedCollector bound to targetState, so changes seen in the source are handed to the
 * collector for the target. The collect call is the only suspension point, and the label field
 * records whether it has been reached.
 */
package app.post.ui

import app.collectors.CombinedCollector
import app.flow.StateSelector
import continuations.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.CoroutineSingletons
import results.ResultKt
import androidx.compose.runtime.MutableState
import runtime.RuntimeHelpers
import androidx.compose.runtime.State

class PostStateCollector(
    val sourceState: State<*>,
    val targetState: MutableState<*>,
    completion: Continuation?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first run, 1 once collection has started; any other value makes a resume throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation?): Continuation {
        return PostStateCollector(sourceState, targetState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation?) as PostStateCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val flow = RuntimeHelpers.snapshotFlow(StateSelector(2, sourceState))
            val collector = CombinedCollector(targetState, 3)
            // Set before collecting so that a resume after suspension takes the label 1 branch,
            // which only checks the result and returns Unit.
            label = 1
            // Returns the suspension marker to the caller while collection waits; the coroutine
            // continues here only when collect finishes or fails.
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
