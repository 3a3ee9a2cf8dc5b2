package app.flow

import androidx.navigation.NavController
import app.callbacks2.ActionFactory
import kotlinx.coroutines.flow.first
import to.telnetor.android.ui.root.viewmodels.RootViewModel

suspend fun requiredUpdateJob(viewModel: RootViewModel, navigator: NavController) {
    // Waits until the view model's state says an update is required
    viewModel.cachedFlow
        .first(updateCheckLambda())
    // This runs only after first() returns a match. If the flow completes without one, first()
    // throws and no navigation happens.
    navigator.navigate("RequiredUpdateScreen", ActionFactory(14))
}
