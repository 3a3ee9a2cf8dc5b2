/*
 * Lists quality levels from tiny to quad_hd alongside HLS and DASH stream kinds, including live
 * variants.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class PlayerUrlType {
    tiny,
    lowest,
    low,
    medium,
    high,
    full_hd,
    ultra_hd,
    quad_hd,
    hls,
    dash,
    live_hls,
    live_dash,
    live_playback_hls,
    dash_uni,
    live_playback_dash
}
