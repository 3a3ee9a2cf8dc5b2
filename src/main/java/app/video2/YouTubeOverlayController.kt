/*
 * Fades a view in and out as the player state changes: j records whether playback has run and
 * picks a fade, animateAlpha animates the alpha and queues or cancels a delayed hide, and
 * FadeAnimatorListener switches visibility around each fade. Every other override does nothing.
 */
package app.video2

import android.view.View
import player2.a_2
import player2.c_2
import player2.d_2
import player2.g_2

class YouTubeOverlayController(
    val targetView: View,
) : hk.b {
    /**
     * Set by PLAYING and cleared by ENDED or PAUSED; animateAlpha reads it to decide whether to
     * queue a hide.
     */
    private var wasPlaying = false

    override fun a(youTubePlayer: g_2) = Unit

    override fun j(youTubePlayer: g_2, state: d_2) {
        when (state) {
            d_2.ENDED -> wasPlaying = false
            d_2.PAUSED -> wasPlaying = false
            d_2.PLAYING -> wasPlaying = true
            else -> Unit
        }
        // animateAlpha returns early unless isPlaying is true, so ENDED and UNKNOWN fade the view
        // in only after a PAUSED, PLAYING or VIDEO_CUED state.
        when (state) {
            d_2.ENDED -> animateAlpha(1f)

            d_2.PAUSED,
            d_2.PLAYING,
            d_2.VIDEO_CUED -> {
                isPlaying = true
                // Hide the overlay after a delay once playback runs
                if (state == d_2.PLAYING) targetView.handler?.postDelayed(hideHandler, 3000)
                else targetView.handler?.removeCallbacks(hideHandler)
            }

            d_2.BUFFERING,
            d_2.UNSTARTED -> {
                // This runs before isPlaying is cleared, so the view fades in only if playback had
                // been flagged.
                animateAlpha(1f)
                isPlaying = false
            }

            d_2.UNKNOWN -> animateAlpha(1f)
        }
    }

    override fun e(youTubePlayer: g_2, second: Float) = Unit

    override fun g(youTubePlayer: g_2, duration: Float) = Unit

    override fun i(youTubePlayer: g_2, loadedFraction: Float) = Unit

    override fun h(youTubePlayer: g_2, levels: ArrayList<String>) = Unit

    override fun k(
        youTubePlayer: g_2,
        playbackQuality: a_2
    ) = Unit

    override fun c(
        youTubePlayer: g_2,
        playbackRate: gk.b
    ) = Unit

    override fun f(
        youTubePlayer: g_2,
        error: c_2
    ) = Unit

    override fun b(youTubePlayer: g_2) = Unit

    override fun d(youTubePlayer: g_2, videoId: String) = Unit

    private var isPlaying = false
    private var isVisible = true
    private val hideHandler = Runnable { animateAlpha(0f) }

    private fun animateAlpha(alpha: Float) {
        if (isPlaying) {
            isVisible = alpha != 0f

            val handler = targetView.handler

            // Fading in after playback has run queues a fade-out in 3000 ms; any other fade drops
            // a pending one.
            if (alpha == 1f && wasPlaying) handler?.postDelayed(hideHandler, 3000)
            else handler?.removeCallbacks(hideHandler)

            targetView
                .animate()
                .alpha(alpha)
                .setDuration(300)
                .setListener(FadeAnimatorListener(alpha, this))
                .start()
        }
    }
}
