/*
 * Models one media or text unit of a post, filled either by Gson from JSON or by code. Most fields
 * are nullable and start as null. Each annotated field also accepts a one-letter alternate key
 * when Gson reads it, while Gson always writes the full name. Identity rests on generatedId:
 * equals and hashCode use it when it is set and fall back to object identity otherwise.
 * displayText and toString build readable labels from title, text, url and type.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.photo.TextContainer
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.models.MediaAccessStatus
import kotlin.jvm.Transient

@Keep
class PostUnit(type: MediaType) {

    var album: String? = null

    /**
     * Gson reads either "artist" or "x" into this field, and the annotated fields below follow the
     * same value-plus-alternate pattern.
     */
    @SerializedName(alternate = ["x"], value = "artist")
    var artist: String? = null

    @SerializedName("audioId")
    var audioId = 0L

    var complete: Boolean? = null

    @SerializedName(alternate = ["u"], value = "content")
    var content: PostContentItem? = null

    /**
     * Marked transient, so Gson skips this field in both directions and it never comes from JSON.
     */
    @Transient
    var contentAnnotation: TextContainer? = null

    var dashUniUrl: String? = null

    @SerializedName(alternate = ["k"], value = "dashUrl")
    var dashUrl: String? = null

    var daskLivePlaybackUrl: String? = null

    var defaultPreview: String? = null

    var duration = 0L

    var explicit: Boolean? = null

    /**
     * Transient like videoId, so it does not round-trip through JSON and stays 0 after
     * deserialization.
     */
    @Transient
    var fileId = 0L

    @SerializedName(alternate = ["b"], value = "generatedId")
    var generatedId: String? = null

    var headline: PostContentItem? = null

    @SerializedName(alternate = ["o"], value = "height")
    var height: Int = 0

    @SerializedName(alternate = ["m"], value = "hlsLivePlaybackUrl")
    var hlsLivePlaybackUrl: String? = null

    @SerializedName(alternate = ["l"], value = "hlsUrl")
    var hlsUrl: String? = null

    @SerializedName(alternate = ["p"], value = "id")
    var id: String? = null

    var largeUrl: String? = null

    @SerializedName(alternate = ["c"], value = "live")
    var live: Boolean = false

    var mediaAccessStatus: MediaAccessStatus? = null

    var mediumUrl: String? = null

    @SerializedName(alternate = ["h"], value = "mpeg1080Url")
    var mpeg1080Url: String? = null

    @SerializedName(alternate = ["i"], value = "mpeg1440Url")
    var mpeg1440Url: String? = null

    var mpeg144Url: String? = null

    @SerializedName(alternate = ["j"], value = "mpeg2160Url")
    var mpeg2160Url: String? = null

    @SerializedName(alternate = ["d"], value = "mpeg240Url")
    var mpeg240Url: String? = null

    @SerializedName(alternate = ["e"], value = "mpeg360Url")
    var mpeg360Url: String? = null

    @SerializedName(alternate = ["f"], value = "mpeg480Url")
    var mpeg480Url: String? = null

    @SerializedName(alternate = ["g"], value = "mpeg720Url")
    var mpeg720Url: String? = null

    var name: String? = null

    @SerializedName(alternate = ["z"], value = "preview")
    var preview: String? = null

    var previewId: String? = null

    var previewUploadId: Long? = null

    var rendition: String? = null

    @SerializedName(alternate = ["A"], value = "signedQuery")
    var signedQuery: String? = null

    @SerializedName(alternate = ["r"], value = "size")
    var size: Long? = null

    var smallUrl: String? = null

    var text: String? = null

    var timeCode: Long? = null

    @SerializedName(alternate = ["q"], value = "title")
    var title: String? = null

    @SerializedName(alternate = ["w"], value = "track")
    var track: String? = null

    var uploadId: Long? = null

    @SerializedName(alternate = ["s"], value = "url")
    var url: String? = null

    var value: String? = null

    @SerializedName(alternate = ["t"], value = "vid")
    var vid: String? = null

    @Transient
    var videoId = 0L

    @SerializedName(alternate = ["n"], value = "width")
    var width: Int = 0

    /**
     * Defaults to true, so a unit read from JSON that lacks this key counts as accessible.
     */
    var hasAccess: Boolean = true

    /**
     * Starts from the constructor argument, and Gson may overwrite it from "type" or "a".
     */
    @SerializedName(alternate = ["a"], value = "type")
    var type: MediaType = type

    /**
     * Gson can use this no-argument constructor, which leaves type as MediaType.unknown until JSON
     * supplies a value.
     */
    constructor() : this(MediaType.unknown)

    /**
     * Copies only the type from the response, and every other field keeps its default.
     */
    constructor(response: PostUnitResponse) : this(response.type)

    /**
     * Returns the first non-empty value of title, text and url, else the type name. For example,
     * title "" with text "Hi" gives "Hi", and if all three are empty a video unit gives "video".
     */
    val displayText: String
        get() = if (!title.isNullOrEmpty()) {
            title!!
        } else if (!text.isNullOrEmpty()) {
            text!!
        } else if (!url.isNullOrEmpty()) {
            url!!
        } else {
            type.name
        }

    /**
     * When this unit has a generatedId, equality is an exact case-sensitive match on it. Without
     * one, only the same instance counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        val u = other as? PostUnit ?: return false
        return if (generatedId != null) generatedId.equals(u.generatedId, ignoreCase = false) else super.equals(u)
    }

    /**
     * Mirrors equals by hashing generatedId when it is present and using the identity hash
     * otherwise.
     */
    override fun hashCode(): Int {
        return generatedId?.hashCode() ?: super.hashCode()
    }

    /**
     * Text units print their text and content, video and stream units print only the url or
     * "null", and all other types print the type plus displayText.
     */
    override fun toString(): String {
        return when (type) {
            MediaType.text -> "Text(\"$text\", $content)"
            MediaType.ok_stream, MediaType.ok_video, MediaType.video -> url ?: "null"
            else -> "type=" + type + ", " + displayText
        }
    }

    /**
     * Host names for recognised video and GIF providers, with YouTube and Giphy each listed under
     * several host variants.
     */
    companion object {
        const val HOST_OK = "ok.ru"
        const val HOST_TWITCH = "www.twitch.tv"
        const val HOST_KINESCOPE = "kinescope.io"
        const val HOST_YOUTUBE = "youtu.be"
        const val HOST_YOUTUBECOM = "youtube.com"
        const val HOST_WWWYOUTUBECOM = "www.youtube.com"
        const val HOST_COUB = "coub.com"
        const val HOST_GIPHY1 = "giphy.com"
        const val HOST_GIPHY2 = "media.giphy.com"
        const val HOST_VIMEO = "vimeo.com"

    }
}
