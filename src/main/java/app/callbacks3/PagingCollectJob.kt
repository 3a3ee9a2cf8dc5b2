/*
 * Runs a gesture loop inside a coroutine scope and tells the view model when it is cancelled.
 * create copies the captured values into a fresh instance that holds the scope, and invoke starts
 * it. On its first run, invokeSuspend builds a GestureCollectLambda from the view model's gesture
 * state and the callbacks and hands it to GestureLoop.run. If a CancellationException escapes,
 * StopSignal is offered to the view model's events when they exist. The exception is rethrown only
 * when the scope is no longer active; otherwise the job completes with Unit.
 */
package app.callbacks3

import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class PagingCollectJob(
    val context: InputScope,
    val viewModel: PageResult,
    val pagingSource: SwitchCallback,
    val flow: EditorActionCallback,
    val stateHolder: StateCallback,
    val refreshState: StateCallback,
    val callback: ComposeLambda,
    completion: Continuation<*>,
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 before GestureLoop.run is started and 1 after; any other value throws before any work is
     * done.
     */
    var label: Int = 0
    var result: Any? = null
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val currentRefreshState = refreshState

        val currentCallback = callback
        val m = PagingCollectJob(context, viewModel, pagingSource, flow, stateHolder, currentRefreshState, currentCallback, completion as Continuation<Any?>)
        m.result = value
        return m as Continuation<Unit>
    }

    override fun invoke(o: CoroutineScope, o1: Continuation<Any?>): Any? {
        return (create(o, o1) as PagingCollectJob).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        if (label != 0 && label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (label == 0) {
            ResultKt.throwOnFailure(o)
        }
        // Read before the try so that the catch block can still test whether this scope is active.
        val p1 = result as CoroutineScope

        try {
            if (label == 1) {
                ResultKt.throwOnFailure(o)
            } else {
                val x0 = viewModel.gestureState
                result = p1
                label = 1
                val a2 = DragDefaults.distance
                val l0 = Ref.ObjectRef<Any?>()
                val flowFixed = GestureCollectLambda(refreshState, l0, x0, pagingSource, callback, stateHolder, flow, null)

                // A suspended loop returns the marker here; its completion later re-enters with
                // label 1 and only rethrows a failure.
                val outcome = GestureLoop.run(context, flowFixed, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED

                }
            }
        } catch (cex: CancellationException) {
            viewModel.events?.offer(StopSignal)
            if (!CoroutineLauncher.isActive(p1)) {
                throw cex
            }
        }

        return Unit

    }

}
