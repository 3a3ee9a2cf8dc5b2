/*
 * Minimal blog reference holding the owner and the blog and cover URLs.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogSimpleResponse(
    val owner: UserResponse = UserResponse(),
    val blogUrl: String = "",
    val coverUrl: String = ""
)
