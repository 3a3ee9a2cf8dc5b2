/*
 * Casts the continuation to VideoContext and emits a UseTrialSubscription built from its first two
 * components into purchasesState; any other continuation type throws ClassCastException.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsUpdater(
    private val viewModel: LevelsViewModel,
    private val sendResult: LoadContinuation
) {
    suspend fun update() {
        val states = viewModel.purchasesState
        val state = sendResult as VideoContext
        val update = UseTrialSubscription(
            state.component1(), state.component2()
        )
        states.emit(update)
    }
}
