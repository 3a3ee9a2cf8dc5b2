/*
 * Holds eight reaction counts, each zero when not set. Gson fills the laugh field from the JSON
 * key spelled laught, so renaming that annotation breaks parsing.
 */
package to.telnetor.android.data.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ReactionsResponse(
    val fire: Int = 0,
    val heart: Int = 0,
    val wonder: Int = 0,
    val dislike: Int = 0,
    val angry: Int = 0,
    @SerializedName("laught")
    val laugh: Int = 0,
    val like: Int = 0,
    val sad: Int = 0
)
