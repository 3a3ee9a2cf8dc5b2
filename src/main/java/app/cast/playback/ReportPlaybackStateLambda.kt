package app.cast.playback

import app.cast2.CastState
import app.player6.PlayerState
import kotlinx.coroutines.CoroutineScope

internal class ReportPlaybackStateLambda(
    private val playerHolder: CastController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Without a remote client, or without POST_UNIT_ID on the current media, the cast state keeps
        // its previous value.
        val client = playerHolder.getRemoteMediaClient() ?: return
        val postUnitId = client.currentItem?.media?.customData
            ?.takeIf { it.has("POST_UNIT_ID") }?.getString("POST_UNIT_ID")
        postUnitId?.let {
            // Any state other than playing or paused is reported as LOADING.
            val playbackState = when {
                client.isPlaying -> PlayerState.PLAYED
                client.isPaused -> PlayerState.PAUSE
                else -> PlayerState.LOADING
            }
            val state = CastState(it, playbackState)
            playerHolder.mutableState.value = state
        }
    }
}
