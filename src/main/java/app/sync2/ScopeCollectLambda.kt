package app.sync2

import app.network.call.ResponseCheckRefAlt
import app.network.call.runInScope
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectScope() {
    // Loads the current user through runInScope, tied to this coroutine scope.
    runInScope(this, ResponseCheckRefAlt.instance) {
        AppHelpers.getUserRepository().getCurrentUser()
    }
}
