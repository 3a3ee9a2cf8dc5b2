package deeplink

import android.net.Uri
import model.PostLink

/**
 * Reads a link to a post of the site: https://<site>/<blog>/posts/<post>, with the video to open
 * in `tmid` and its second in `t` (the same form ui.parseLink reads). Any other link gives null.
 */
fun parseAppLink(uri: Uri): PostLink? {
    if (uri.scheme != "https" && uri.scheme != "http") return null
    if (uri.host != "site.example") return null
    val segments = uri.pathSegments
    if (segments.size < 3 || segments[1] != "posts") return null
    val video = uri.getQueryParameter("tmid")?.let { videoId ->
        PostLink.Video(videoId, uri.getQueryParameter("t")?.toIntOrNull())
    }
    return PostLink(segments[0], segments[2], video)
}
