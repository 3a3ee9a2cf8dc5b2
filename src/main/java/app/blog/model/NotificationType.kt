package app.blog.model

import com.google.gson.annotations.SerializedName

/**
 * Kind of a standalone notification event; the wire value is the lowercase constant name.
 */
enum class NotificationType {
    @SerializedName("post_new")
    POST_NEW,

    @SerializedName("post_comment_new")
    POST_COMMENT_NEW,

    @SerializedName("post_comment_new_reply")
    POST_COMMENT_NEW_REPLY,

    @SerializedName("video_stream_start")
    VIDEO_STREAM_START,

    @SerializedName("unknown")
    UNKNOWN,
}
