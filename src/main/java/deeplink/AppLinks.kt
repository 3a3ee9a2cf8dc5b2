package deeplink

import android.net.Uri
import app.blog.model.Post
import model.PostLink
import uicommon.TelnetorUiUtils

/**
 * Reads a link to a post of the site: https://<site>/<blog>/posts/<post>, with the video to open
 * in `tmid` and its second in `t` (the site's link parser, TelnetorUiUtils). Any other link gives null.
 */
fun parseAppLink(uri: Uri): PostLink? {
    val post = TelnetorUiUtils.parseTelnetorUri(uri) as? Post ?: return null
    return PostLink(post.blogServerId, post.postServerId, post.videoRef?.let { PostLink.Video(it.id, it.timeSec) })
}
