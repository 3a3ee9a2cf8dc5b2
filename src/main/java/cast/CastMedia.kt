package cast

import org.json.JSONObject

/**
 * What is sent to a cast device for one post unit: its title and preview image, the stream url
 * with its MIME type, the duration in ms and the custom data the app reads back from the device's
 * current item (POST_UNIT_ID, POST_UNIT_URL).
 */
data class CastMedia(
    val title: String?,
    val preview: String?,
    val url: String,
    val mimeType: String,
    val duration: Long,
    val customData: JSONObject,
)
