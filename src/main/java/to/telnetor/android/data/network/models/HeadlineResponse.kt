/*
 * Holds four optional strings, title, data, teaser and tags, each null by default.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class HeadlineResponse(
    val title: String? = null,
    val data: String? = null,
    val teaser: String? = null,
    val tags: String? = null
)
