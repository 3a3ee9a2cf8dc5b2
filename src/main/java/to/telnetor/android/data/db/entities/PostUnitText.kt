/*
 * Describes one piece of post text. Gson reads each annotated field under its full key or a
 * one-letter alternate, and length() measures the piece.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostUnitText(
    @SerializedName(value = "id", alternate = ["a"])
    val id: String? = null,

    @SerializedName(value = "text", alternate = ["b"])
    val text: String,

    @SerializedName(value = "image", alternate = ["c"])
    val image: String? = null,

    @SerializedName(value = "type", alternate = ["d"])
    val type: PostUnitTextType,

    val level: Level? = null,
) {
    /**
     * Level has no SerializedName, so it has no one-letter alternate key.
     */
    @Keep
    data class Level(
        val index: Int,
        val name: String,
        val order: Boolean,
    )

    /**
     * A TEXT unit counts its characters, so "abc" gives 3. SMILE and LINK units count as 1
     * whatever their text.
     */
    fun length(): Int {
        return if (type == PostUnitTextType.TEXT) {
            text.length
        } else {
            1
        }
    }
}
