/*
 * One smile as received, with its id, name, three image URLs and animation flag.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SmileResponse(
    val id: String,
    val name: String,
    val largeUrl: String,
    val mediumUrl: String,
    val smallUrl: String,
    val isAnimated: Boolean,
)
