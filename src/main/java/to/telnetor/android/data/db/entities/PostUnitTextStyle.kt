/*
 * Marks a styled span by start and end offsets with an optional url. Gson reads each field under
 * its full key or a one-letter alternate.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostUnitTextStyle(
    @SerializedName(value = "style", alternate = ["a"])
    val style: PostUnitTextStyleType,

    @SerializedName(value = "url", alternate = ["b"])
    val url: String?,

    @SerializedName(value = "start", alternate = ["c"])
    val start: Int,

    @SerializedName(value = "end", alternate = ["d"])
    val end: Int,
)
