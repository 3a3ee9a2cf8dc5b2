// Stand-in for the YouTube player library's custom-UI module (its default controls), which the
// registry here does not serve. Built in code: a tap on the player toggles a control bar with
// play/pause, elapsed time, a seek bar, the duration, a playback-speed menu, a "watch on YouTube" button
// and a fullscreen button, over a title line naming the video; it follows the player through a
// YouTubePlayerListener.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class DefaultPlayerUiController(
    youTubePlayerView: View,
    private val youTubePlayer: YouTubePlayer
) {
    private val context = youTubePlayerView.context
    private val controls = LinearLayout(context)
    private val playPauseButton = ImageView(context)
    private val currentTime = TextView(context)
    private val seekBar = SeekBar(context)
    private val duration = TextView(context)
    private val menuButton = ImageView(context)
    private val youTubeButton = ImageView(context)
    private val videoTitle = TextView(context)
    private val fullscreenButton = ImageView(context)
    private var playing = false
    private var seeking = false
    private var videoId: String? = null
    private var showControls = true

    /** The view to hand to YouTubePlayerView.setCustomPlayerUi. */
    val rootView: View = FrameLayout(context)

    init {
        val root = rootView as FrameLayout
        root.setOnClickListener { toggleControls() }
        controls.orientation = LinearLayout.HORIZONTAL
        controls.gravity = Gravity.CENTER_VERTICAL
        controls.setBackgroundColor(Color.argb(128, 0, 0, 0))
        playPauseButton.setImageResource(android.R.drawable.ic_media_play)
        playPauseButton.setOnClickListener { if (playing) youTubePlayer.pause() else youTubePlayer.play() }
        menuButton.setImageResource(android.R.drawable.ic_menu_more)
        menuButton.setOnClickListener { showSpeedMenu() }
        // The menu is offered only when asked for (showMenuButton(true)).
        menuButton.visibility = View.GONE
        youTubeButton.setImageResource(android.R.drawable.ic_menu_view)
        youTubeButton.setOnClickListener { openOnYouTube() }
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop)
        fullscreenButton.setOnClickListener { youTubePlayer.toggleFullscreen() }
        currentTime.setTextColor(Color.WHITE)
        videoTitle.setTextColor(Color.WHITE)
        duration.setTextColor(Color.WHITE)
        currentTime.text = formatTime(0f)
        duration.text = formatTime(0f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) currentTime.text = formatTime(progress.toFloat())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                seeking = false
                youTubePlayer.seekTo(bar.progress.toFloat())
            }
        })
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        controls.addView(playPauseButton, LinearLayout.LayoutParams(wrap, wrap))
        controls.addView(currentTime, LinearLayout.LayoutParams(wrap, wrap))
        controls.addView(seekBar, LinearLayout.LayoutParams(0, wrap, 1f))
        controls.addView(duration, LinearLayout.LayoutParams(wrap, wrap))
        controls.addView(menuButton, LinearLayout.LayoutParams(wrap, wrap))
        controls.addView(youTubeButton, LinearLayout.LayoutParams(wrap, wrap))
        controls.addView(fullscreenButton, LinearLayout.LayoutParams(wrap, wrap))
        root.addView(controls, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap, Gravity.BOTTOM))
        root.addView(videoTitle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap, Gravity.TOP))
        youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                playing = state == PlayerConstants.PlayerState.PLAYING ||
                    state == PlayerConstants.PlayerState.BUFFERING
                playPauseButton.setImageResource(
                    if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
                if (state == PlayerConstants.PlayerState.ENDED) seekBar.progress = 0
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                if (seeking) return
                seekBar.progress = second.toInt()
                currentTime.text = formatTime(second)
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                seekBar.max = duration.toInt()
                this@DefaultPlayerUiController.duration.text = formatTime(duration)
            }

            override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
                seekBar.secondaryProgress = (loadedFraction * seekBar.max).toInt()
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                this@DefaultPlayerUiController.videoId = videoId
                videoTitle.text = videoId
            }
        })
    }

    /** Shows or hides the whole control bar (taps then no longer bring it back when hidden). */
    fun showUi(show: Boolean): DefaultPlayerUiController {
        showControls = show
        controls.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    fun showFullscreenButton(show: Boolean): DefaultPlayerUiController {
        fullscreenButton.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    fun showYouTubeButton(show: Boolean): DefaultPlayerUiController {
        youTubeButton.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    fun showMenuButton(show: Boolean): DefaultPlayerUiController {
        menuButton.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    /** The top line naming the playing video (the id the player reports). */
    fun showVideoTitle(show: Boolean): DefaultPlayerUiController {
        videoTitle.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    /** Replaces the fullscreen button's default action (the player's own fullscreen toggle). */
    fun setFullscreenButtonClickListener(listener: View.OnClickListener): DefaultPlayerUiController {
        fullscreenButton.setOnClickListener(listener)
        return this
    }

    private fun toggleControls() {
        if (!showControls) return
        controls.visibility = if (controls.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** The menu offers the player's playback rates. */
    private fun showSpeedMenu() {
        val rates = PlayerConstants.PlaybackRate.values().filter { it != PlayerConstants.PlaybackRate.UNKNOWN }
        val menu = PopupMenu(context, menuButton)
        rates.forEachIndexed { index, rate -> menu.menu.add(0, index, index, rate.name) }
        menu.setOnMenuItemClickListener { item ->
            youTubePlayer.setPlaybackRate(rates[item.itemId])
            true
        }
        menu.show()
    }

    private fun openOnYouTube() {
        val id = videoId ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$id"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun formatTime(seconds: Float): String {
        val total = seconds.toInt()
        return "%d:%02d".format(total / 60, total % 60)
    }
}
