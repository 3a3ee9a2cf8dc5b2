/*
 * Auth source type, id and string list, each defaulting to empty.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class AuthSourceResponse(
    val type: String = "",
    val id: String = "",
    val list: List<String> = emptyList()
)
