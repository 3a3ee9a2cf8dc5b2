/*
 * Gson target for server error JSON, where error_description lands in description.
 */
package to.telnetor.android.data.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ServerErrorBody(
    @field:SerializedName("error_description") val description: String,
    val error: String
)
