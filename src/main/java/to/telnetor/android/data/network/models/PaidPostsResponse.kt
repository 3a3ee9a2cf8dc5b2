/*
 * Lists paid posts, each with an id, publish time and title.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PaidPostsResponse(
    val data: List<Data>,
) {
    /**
     * Only title is nullable here; id and publishTime are required.
     */
    @Keep
    data class Data(
        val id: String,
        val publishTime: Long,
        val title: String?,
    )
}
