/*
 * Pairs a player with a nullable new size as one value.
 */
package app.ui.dispatch

import app.player2.ExoVideoPlayer

class SizeChange(
    val owner: ExoVideoPlayer,
    val size: android.util.Size?
)
