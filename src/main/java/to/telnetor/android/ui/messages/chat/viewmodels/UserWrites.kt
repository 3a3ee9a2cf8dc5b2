package to.telnetor.android.ui.messages.chat.viewmodels

import app.ws.Subscription
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timing.TimedFlag
import to.telnetor.android.domain.models.ProfileV1

/**
 * The "user writes" state of one dialog over its websocket channel, written from its callers (the
 * UserWrites* coroutines and collectors beside it). [write] publishes that this side is typing (a
 * repeat within 3 seconds is dropped); [chatMateWritesState] turns true on the other side's typing
 * event and falls back to false 5 seconds later.
 *
 * [chatMate] is the user this side writes as (the signed-in profile; the name is its callers'):
 * its id goes out with each published event, and events carrying its id are skipped when the
 * channel hands them back.
 */
class UserWrites(
    val scope: CoroutineScope,
    val gson: Gson,
    val chatMate: ProfileV1,
    /** The dialog's channel subscription; null publishes nothing and reads nothing. */
    val connection: Subscription?,
) {
    val chatMateWritesState = MutableStateFlow<Boolean?>(null)
    val writeState = MutableSharedFlow<Boolean>()
    var lastPublish: TimedFlag? = null
    var chatMateWritesJob: Job? = null

    init {
        scope.launch(Dispatchers.Default, block = UserWritesPublishCoroutine(this))
        scope.launch(Dispatchers.Default, block = UserWritesWsCoroutine(this))
    }

    /** This side typed: publishes the typing state (UserWritesPublishCollector drops repeats). */
    fun write() {
        scope.launch(block = UserWritesWriteCoroutine(this))
    }

    /** Leaves the dialog's channel. */
    fun close() {
        connection?.unsubscribe()
    }
}
