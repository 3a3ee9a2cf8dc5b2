package app.subscriptions

import app.collectors.MergedFlowCollectLambda
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel

// Collects the view model's screen state for as long as the scope is active.
fun viewModelLoadLambda(viewModel: SubscriptionsScreenViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.tracker.currentScreen.collect(MergedFlowCollectLambda(9, viewModel))
}
