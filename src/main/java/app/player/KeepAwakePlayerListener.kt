/*
 * Receives player events for one OneVideoPlayerView. onMediaItemChanged is the only callback that
 * passes data on: it hands the new track's video format size to b on OneVideoPlayerView.c(view).
 */
package app.player

import app.errors.MediaException
import app.media.stream.PostDeferredAccessDao
import app.media2.VideoTrack
import app.player2.ExoVideoPlayer
import one.video.view.OneVideoPlayerView
import player.Player
import player.PlayerListener

class KeepAwakePlayerListener(
    private val view: OneVideoPlayerView,
) : PlayerListener {
    override fun onPlaybackStarted(player: Player) {
        view.keepAwakeManager
    }

    override fun onPlaybackPaused(player: Player) {
        view.keepAwakeManager
    }

    override fun onPlaybackEnded(player: Player) {
        view.keepAwakeManager
    }

    override fun onMediaItemChanged(player: ExoVideoPlayer, item: VideoTrack?) {
        // A null track, a null format or a null size each result in null being passed to b.
        OneVideoPlayerView.c(view).b(item?.videoFormat?.size)
    }

    override fun onPlaybackError(player: Player) {
        view.keepAwakeManager
    }

    override fun onTrackChanged(e: MediaException, dao: PostDeferredAccessDao?, player: Player) {
        view.keepAwakeManager
    }
}
