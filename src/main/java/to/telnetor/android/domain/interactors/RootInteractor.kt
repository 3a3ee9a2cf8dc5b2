/*
 * Sends blog and post complaints through the Telnetor API, each wrapped in safeApiCall with
 * ResponseCheckRef, and relays RootEvent values to collectors through a shared flow;
 * sendEventAsync lets non-suspending callers publish.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.network.call.ResponseCheckRef
import app.network.call.safeApiCall
import to.telnetor.android.ui.root.viewmodels.RootEvent

class RootInteractor(
    private val scope: CoroutineScope
) {

    /**
     * Default settings mean no replay and no buffer: emit suspends until every current collector
     * takes the event, and events emitted with no collectors are dropped.
     */
    private val events = MutableSharedFlow<RootEvent>()
    val eventFlow = events.asSharedFlow()

    suspend fun complainBlog(blogUrl: String) = safeApiCall(ResponseCheckRef) {
        AppHelpers.getTelnetorApi().complainBlog(blogUrl)
    }

    suspend fun complainPost(
        blogUrl: String,
        postServerId: String
    ) = safeApiCall(ResponseCheckRef) {
        AppHelpers.getTelnetorApi().complainPost(blogUrl, postServerId)
    }

    // публикация событий

    suspend fun emitEvent(event: RootEvent) = events.emit(event)

    /**
     * Each call launches its own coroutine on Default, so events sent back to back may reach
     * collectors out of order.
     */
    fun sendEventAsync(event: RootEvent) {
        scope.launch(Dispatchers.Default) {
            emitEvent(event)
        }
    }
}
