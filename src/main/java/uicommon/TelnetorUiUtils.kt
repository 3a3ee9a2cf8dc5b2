package uicommon

import android.net.Uri
import app.blog.model.BlogEvent
import app.blog.model.Blog
import app.blog.model.BlogVideoStream
import app.blog.model.HomeLink
import app.blog.model.Media
import app.blog.model.Post
import app.blog.model.Trial
import app.blog.model.Unassigned
import app.blog.model.VideoRef
import java.net.URLDecoder

object TelnetorUiUtils {
    /**
     * Reads a link of the site into the kind it opens (ui/UiUtils.parseLink of another version,
     * on the model's link kinds). A link to another scheme or host gives null; a path on the site
     * that matches no kind gives Unassigned, no path the home link.
     */
    fun parseTelnetorUri(uri: Uri): BlogEvent? {
        if ((uri.scheme != "https" && uri.scheme != "http") || uri.host != "site.example") return null
        val segments = uri.pathSegments
        if (segments.isEmpty()) return HomeLink
        val blogUrl = segments[0]
        val link = when {
            // A single segment is a blog page; with no postsTagsIds parameter the tag list is empty.
            segments.size == 1 -> Blog(
                blogUrl,
                uri.getQueryParameter("postsTagsIds")?.let { URLDecoder.decode(it, "UTF-8") }?.split(",")
                    ?: emptyList<String>()
            )
            segments.size == 2 -> null
            else -> when (segments[1]) {
                "posts" -> Post(
                    blogUrl,
                    segments[2],
                    uri.getQueryParameter("tmid")?.let { VideoRef(it, uri.getQueryParameter("t")?.toIntOrNull()) }
                )
                "subscription-level" -> Trial(blogUrl, segments[2], segments[4], uri.getQueryParameter("linkId") ?: "")
                "media" -> Media(blogUrl, segments[2])
                "streams" -> if (segments[2] == "video_stream") BlogVideoStream(blogUrl) else null
                else -> null
            }
        }
        return link ?: Unassigned(uri)
    }
}
