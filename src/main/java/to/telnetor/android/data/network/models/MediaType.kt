/*
 * Lists content kinds as enum constants.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class MediaType {
    /**
     * Names keep lowercase and underscores, so name() returns them unchanged.
     */
    unknown, text, image, video, smile, ok_stream, ok_video, audio_file, file, mention, option, link, audio, header, list
}
