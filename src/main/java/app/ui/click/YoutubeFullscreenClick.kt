package app.ui.click

import android.view.View
import app.ui.helpers.AppHelpers
import app.youtube.player.YoutubePlayerUnit

/**
 * The youtube player's fullscreen button (ViewClickHandler kind 2 on its own, so the player does
 * not reach the holder's other kinds): enters fullscreen once, a second click only exits.
 */
internal class YoutubeFullscreenClick(private val target: YoutubePlayerUnit) : View.OnClickListener {
    override fun onClick(view: View) {
        val tag = target
        val player = tag as YoutubePlayerUnit
        // A second click while in fullscreen only exits, with no log entry and no navigation.
        val alreadyFullscreen = player.isFullscreen
        if (alreadyFullscreen) {
            player.exitFullscreen()
            return
        }

        player.isFullscreen = true
        AppHelpers.diagnosticsLogger.logEvent(
            "YoutubePlayer.FullScreen",
            0L,
            player.postUnit.url ?: "null",
            "true",
        )
        // The static unit reference and the flag are set before navigating to the fullscreen
        // screen.
        YoutubePlayerUnit.currentInstance = player
        // Copies the container's current measured pixel size into its layout params. This
        // replaces any match or wrap values, so the container keeps that size after
        // navigation.
        val layoutParams = player.container.layoutParams
        layoutParams.width = player.container.width
        layoutParams.height = player.container.height
        player.container.layoutParams = layoutParams
        val navController = player.navController
        navController?.navigate(
            "YoutubeVideoScreen",
            null,
        )
        return
    }
}
