/*
 * Bundles a player, a tagged listener and a Handler as read-only fields.
 */
package app.ui.dispatch

import android.os.Handler
import app.player2.ExoVideoPlayer
import app.shared.TaggedHolder

class ListenerRegistration(
    val owner: ExoVideoPlayer,
    val listener: TaggedHolder,
    val handler: Handler
)
