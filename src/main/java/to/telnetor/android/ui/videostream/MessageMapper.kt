package to.telnetor.android.ui.videostream

import com.google.gson.Gson
import to.telnetor.android.data.network.models.VideoStreamChannelMessage

/**
 * kind 0 reads from source as a list; any other kind parses p1 as JSON, with source as the
 * app's Gson.
 */
class MessageMapper(private val kind: Int, private val source: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return (source as List<*>).get((p1 as Number).toInt())
            }
            else -> {
                val parsed = (source as Gson).fromJson(
                    p1 as String,
                    VideoStreamChannelMessage::class.java
                )
                // Only Known messages pass; any other parsed variant maps to null.
                return if (parsed is VideoStreamChannelMessage.Known) parsed else null
            }
        }
    }
}
