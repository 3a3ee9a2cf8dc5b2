/*
 * Starts chat sync: connects the manager, hands it an unbounded result channel, then launches
 * ChannelSyncCoroutine on the default dispatcher with that channel, this scope and the session.
 */
package to.telnetor.android.domain.interactors

import app.closures.SwitchClosure
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class StartSyncCoroutine(private val manager: VideoStreamChatInteractor) {
    suspend operator fun CoroutineScope.invoke() {
        val manager = manager
        manager.connectLoop()
        // UNLIMITED lets sends into this channel never suspend.
        val resultChannel = Channel<Any>(Channel.UNLIMITED)
        manager.resultChannel = resultChannel
        val job = launch(AppSchedulers.defaultDispatcher, block = ChannelSyncCoroutine(manager, resultChannel, this, manager.session))
        val compositeDisposable = job
        // When the job ends for any reason, SwitchClosure runs with the manager, 12 and the
        // channel.
        compositeDisposable.invokeOnCompletion(SwitchClosure(manager, 12, resultChannel))
    }
}
