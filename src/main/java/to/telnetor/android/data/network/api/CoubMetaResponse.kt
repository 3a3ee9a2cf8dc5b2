package to.telnetor.android.data.network.api

import androidx.annotation.Keep
import annotations4.NameAlias

@Keep
class CoubMetaResponse {
    var picture: String? = null
    /**
     * NameAlias maps the snake_case key file_versions to this property.
     */
    @NameAlias("file_versions")
    val fileVersions = CoubMetaFileVersions()

    var size = IntArray(2)
}
