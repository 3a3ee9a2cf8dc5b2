package app.functions2

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.common.state.AudioFocusHolder
import app.videoview.AudioFocusListener
import app.videoview.ExoPlayerWrapper

/**
 * The audio focus holder of a video player (SwitchFunction0 kind 6; moved here so the player's
 * wrapper needs no part of that holder).
 */
fun audioFocusHolderOf(target: ExoPlayerWrapper): AudioFocusHolder {
    val audioManager: AudioManager = target.androidContext.getSystemService(AudioManager::class.java)!!
    return run {
        // 1 is AudioManager.AUDIOFOCUS_GAIN, a request for long-lasting focus.
        val builder = AudioFocusRequest.Builder(1)
        val audioAttributes =
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
        builder.setAudioAttributes(audioAttributes)
        builder.setOnAudioFocusChangeListener(AudioFocusListener(0, target))
        // With delayed gain accepted, the request may be granted later through the
        // listener rather than at once.
        builder.setAcceptsDelayedFocusGain(true)
        val focusRequest = builder.build()
        AudioFocusHolder(audioManager, focusRequest)
    }
}
