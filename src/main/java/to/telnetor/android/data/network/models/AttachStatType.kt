/*
 * Attachment categories: the five AttachmentsResponse groups plus UNKNOWN.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class AttachStatType {

    UNKNOWN,

    FILES,

    IMAGES,

    AUDIOS,

    VIDEOS,

    TEXT

}
