/*
 * Watches the post screen view model through a snapshot flow built by ViewModelFlowSelector and
 * feeds every emitted value to a ViewModelEventCollector that holds the refresh handle, the view
 * model and the minigame expanded state. Each invoke builds a fresh instance through create and
 * runs it; the label field drives a two-state resume in which collect is the only suspension
 * point. The collector, not this block, decides how each value is handled.
 */
package app.post.ui

import app.common.ViewModelEventCollector
import app.post.screen.ViewModelFlowSelector
import continuations.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.CoroutineSingletons
import refresh.RefreshHandle
import results.ResultKt
import androidx.compose.runtime.MutableState
import runtime.RuntimeHelpers
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostViewModelCollector(
    val viewModel: PostScreenViewModel,
    val detailsRefetched: RefreshHandle,
    val minigameStateExpanded: MutableState,
    completion: Continuation?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 on first entry and 1 after collect is called; any other value on resume throws
     * IllegalStateException.
     */
    var label: Int = 0

    /**
     * The value argument is ignored; the same view model, refresh handle and state are captured
     * again.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        val detailsRefetched = this.detailsRefetched
        val minigameStateExpanded = this.minigameStateExpanded
        return PostViewModelCollector(viewModel, detailsRefetched, minigameStateExpanded, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation?) as PostViewModelCollector).invokeSuspend(Unit)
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
            val viewModel = this.viewModel
            // The selector is built from the view model, so the flow emits again whenever the
            // state it reads changes.
            val flow = RuntimeHelpers.snapshotFlow(ViewModelFlowSelector(viewModel, 4))
            val minigameStateExpanded = this.minigameStateExpanded
            val detailsRefetched = this.detailsRefetched
            val collector = ViewModelEventCollector(detailsRefetched, viewModel, minigameStateExpanded, 3)
            // Set before collect so that resuming after suspension skips straight to returning
            // Unit.
            label = 1
            // Collection keeps running until the flow completes or the coroutine is cancelled; the
            // marker tells the caller to wait.
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
