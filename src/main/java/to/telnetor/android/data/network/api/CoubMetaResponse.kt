package to.telnetor.android.data.network.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CoubMetaResponse {
    var picture: String? = null
    /**
     * SerializedName maps the snake_case key file_versions to this property.
     */
    @SerializedName("file_versions")
    val fileVersions = CoubMetaFileVersions()

    var size = IntArray(2)
}
