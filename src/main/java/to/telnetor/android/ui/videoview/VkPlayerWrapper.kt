package to.telnetor.android.ui.videoview

import android.util.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import player.VideoPlayer

class VkPlayerWrapper(val id: Long, val delegatePlayer: VideoPlayer) : VideoPlayer by delegatePlayer {

    enum class Effect { URL_EXPIRED }

    private val stateFlow = MutableStateFlow<PlayerState>(Released)
    val stateFlow1 = stateFlow.asStateFlow()

    @Volatile
    private var released = false

    /**
     * State turns Released and the released flag is set before the delegate is torn down, so
     * finalize skips a wrapper already released here.
     */
    override fun release() {
        released = true
        stateFlow.update {
            Released
        }
        delegatePlayer.removeContent()
        delegatePlayer.release()
    }

    private fun debugName() = "${dataSource.localId}:${dataSource.busyTitle}"

    // A wrapper collected without having been released is logged and released here.
    protected fun finalize() {
        // Runs the check and release on the main dispatcher, not on the finalizer thread.
        MainScope().launch {
            if (!released) {
                Log.println(Log.ERROR, "[OkVideo]", "VkPlayerWrapper[$id]: finalize NOT RELEASED ${debugName()}")
                release()
            }
        }
    }
}
