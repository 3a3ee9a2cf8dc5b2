package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ServerErrorBody(
    @field:W8.b("error_description") val description: String,
    val error: String
)
