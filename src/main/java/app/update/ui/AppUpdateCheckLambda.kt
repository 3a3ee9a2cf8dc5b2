/*
 * Runs a coroutine step that reacts to an update action: Success does nothing, while Failure hides
 * the holder's sheet and sets the view model's event to Success only when no event is pending.
 */
package app.update.ui

import kotlinx.coroutines.CoroutineScope
import app.errors.IllegalBranchException
import app.results.ResultKt
import app.coroutines.SuspendLambda
import to.telnetor.android.ui.appupdate.AppUpdateViewModel
import kotlin.coroutines.Continuation

internal class AppUpdateCheckLambda(
    val action: UpdateAction,
    val wrapper: AdapterHolder,
    val viewModel: AppUpdateViewModel,
    completion: Continuation<AppUpdateCheckLambda>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * A fresh copy with the same captured values is made so each invoke runs with its own
     * continuation.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return AppUpdateCheckLambda(action, wrapper, viewModel, completion as Continuation<AppUpdateCheckLambda>?)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any {
        return (create(p1, p2) as AppUpdateCheckLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        // A failed result is rethrown before any branch runs.
        ResultKt.throwOnFailure(result)
        // Only the two CastNameChangeEvent cases return; any other action reaches
        // IllegalBranchException.
        when (action) {
            CastNameChangeEvent.Success -> {
                return Unit
            }
            CastNameChangeEvent.Failure -> {
                wrapper.adapter.hide()
                viewModel.eventFlow.compareAndSet(null, CastNameChangeEvent.Success)
                return Unit
            }
        }
        throw IllegalBranchException(0)
    }
}
