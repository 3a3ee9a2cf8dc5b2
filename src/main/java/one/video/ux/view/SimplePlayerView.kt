package one.video.ux.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import media.PlaybackPosition
import one.video.player.BaseOneVideoPlayer
import one.video.player.OneVideoPlayer
import one.video.player.exo.OneVideoExoPlayer
import one.video.player.model.source.Playlist
import playermanager.DefaultPlayerManager
import playermanager.PlayerManager

/**
 * Реализация простого плеера с предварительным заполнением.
 *
 * Поддерживает смену плеера в ходе работы приложения.
 */
open class SimplePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OneVideoPlayerView(context, attrs, defStyle) {

    /**
     * Устанавливает фабрику плееров. При установке реализация заменяется, старый плеер заменяется.
     * Исходник и позиция на новом плеере остаётся неизменной.
     */
    var playerManager: PlayerManager = DefaultPlayerManager(context)
        set(value) {
            // Setting the same manager keeps the current player and playback untouched.
            if (value == field) {
                return
            }
            field = value

            // Playlist, window, position and play state are captured first, because the old player
            // is released below.
            player?.let { player ->
                val playlist = (player as BaseOneVideoPlayer).currentPlaylist
                val windowIndex = player.getCurrentWindowIndex()
                val positionMs = player.getCurrentPosition()
                val position = PlaybackPosition(positionMs, windowIndex)
                val isPlaying = player.getPlayWhenReady()

                // The listener is notified before release, so it can detach from a player that is
                // still live.
                listener?.onPlayerReleased(player)
                player.release()
                setPlayer(null)

                // Without a playlist no new player is created, and the view is left with no
                // player.
                if (playlist != null) {
                    preparePlayer(playlist, position, isPlaying)
                }
            }
        }

    /**
     * Слушатель создания и освобождения плееров
     */
    var listener: Listener? = null

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun preparePlayer(playlist: Playlist, position: PlaybackPosition, playWhenReady: Boolean) {
        // An empty playlist or a missing first source returns without creating a player.
        if (playlist.items.size == 0) return
        if (playlist.getSource(0) == null) return

        // This cast requires a DefaultPlayerManager. Only its context is used.
        val manager = playerManager as DefaultPlayerManager
        val newPlayer = OneVideoExoPlayer(manager.context, null, null, null)

        // Playlists compare by their items in order. If the fresh player already holds an equal
        // playlist, it is only prepared.
        if (playlist != newPlayer.currentPlaylist) {
            newPlayer.setPlaylist(playlist, position, playWhenReady)
        } else {
            newPlayer.prepare()
        }
        // The listener runs before the player is attached to the view, so its listeners are set up
        // first.
        listener?.onPlayerCreated(newPlayer)
        player = newPlayer
    }

    interface Listener {
        /**
         * Метод, вызываемый при создании нового плеера. Используется для установки слушателя плеера.
         *
         * @param player новый экземпляр плеера
         */
        fun onPlayerCreated(player: OneVideoExoPlayer)

        /**
         * Метод, вызываемый перед освобождением уже не нужного старого плеера.
         * Используется для сброса слушателя плеера.
         *
         * @param player старый экземпляр плеера
         */
        fun onPlayerReleased(player: OneVideoPlayer)
    }
}
