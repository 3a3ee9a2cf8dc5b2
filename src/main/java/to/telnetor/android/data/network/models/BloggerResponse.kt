/*
 * Mutable blogger profile summary whose properties are all vars with empty-string or false
 * defaults.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BloggerResponse(
    var id: String = "",
    var avatarUrl: String = "",
    var name: String = "",
    var nick: String = "",
    var hasAvatar: Boolean = false,
    var blogUrl: String = "",
)
