/*
 * Links one post's view state to the shared cast session while this object is held in composition.
 * When it is remembered, it fetches the session. Only if the session is ready does it start a
 * main-thread collector, which flags whether this post is the one being cast and copies the play
 * state. Forgetting or abandoning cancels that scope and clears job, so the next remember starts
 * afresh.
 */
package app.cast2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.player6.PlayerState

class CastViewModel(val postUnitId: String) : RememberObserver {
    var job: CoroutineScope? = null

    var castSession: PlayerController? = null

    val state: MutableState<CastViewState> = mutableStateOf(CastViewState(isCast = false, playState = PlayerState.LOADING))

    override fun onAbandoned() {
        job?.cancel()
        job = null
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }

    override fun onRemembered() {
        // A live scope means collection is already running, so a repeated remember adds no second
        // collector.
        if (job != null) return

        val session = AppHelpers.cast()
        castSession = session
        // When not ready, job stays null and state keeps isCast false with LOADING.
        if (session.isReady()) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            job = scope
            // Mirrors the cast session state into this post's view state.
            scope.launch {
                castSession?.state?.collectLatest { castState ->
                    val isCast: Boolean = castState.postUnitId == postUnitId
                    val playState: PlayerState = castState.playState

                    state.value = state.value.copy(isCast = isCast, playState = playState)
                }
            }
        }
    }
}
