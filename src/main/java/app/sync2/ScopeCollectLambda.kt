package app.sync2

import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectScope() {
    // Loads the current user in this coroutine (a failure is dropped: the Result is not read).
    safeApiCall(ResponseCheckRefAlt) {
        AppHelpers.getUserRepository().getCurrentUser()
    }
}
