package app.ui3

import app.videoview.CallbackAdapter
import app.channel.ChannelFactory
import app.runtime.ComposableLambdas
import app.runtime.MutableState
import app.scope.CoroutineScope
import post.editor.toolbar.StateLambda

class DelayedCollector(
    @JvmField val onResult: (Boolean?) -> Unit,
    @JvmField val state: MutableState<Any?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Delivers a value only after the state has stayed unchanged for 800 ms, and drops repeats
        // of the last delivered value.
        ChannelFactory.distinctUntilChanged(ChannelFactory.debounce(ComposableLambdas.snapshotFlow(StateLambda(state, 6)), 800L)).collect(CallbackAdapter(3, onResult))
    }
}
