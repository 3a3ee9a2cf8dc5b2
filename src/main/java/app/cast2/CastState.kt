/*
 * Which post unit is being cast and its playback state; defaults are none and loading.
 */
package app.cast2

import app.player6.PlayerState

data class CastState(
    val postUnitId: String? = null,
    val playState: PlayerState = PlayerState.LOADING,
)
