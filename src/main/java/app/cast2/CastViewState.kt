/*
 * Per-post cast view: whether this post is cast, plus playback.
 */
package app.cast2

import app.player6.PlayerState

data class CastViewState(val isCast: Boolean, val playState: PlayerState)
