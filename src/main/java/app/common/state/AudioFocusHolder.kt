/*
 * Wraps one AudioFocusRequest so that focus is requested and abandoned with the same request,
 * returning the AudioManager status code each time.
 */
package app.common.state

import android.media.AudioFocusRequest
import android.media.AudioManager

 class AudioFocusHolder(
    val audioManager: AudioManager,
    private val audioFocusRequest: AudioFocusRequest,
) {
    fun request2(): Int {
        val res = audioManager.requestAudioFocus(audioFocusRequest)
        lastStatus = "request($res)"
        return res
    }

    fun abandon2(): Int {
        val res = audioManager.abandonAudioFocusRequest(audioFocusRequest)
        lastStatus = "abandon($res)"
        return res
    }

    /**
     * Null until request2 or abandon2 first runs, then holds the text "request(code)" or
     * "abandon(code)" for the latest call.
     */
    var lastStatus: String? = null
}
