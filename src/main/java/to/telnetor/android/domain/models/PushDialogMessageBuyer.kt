/*
 * Wraps one nested user with a name and an avatar url, which Gson reads from the avatar_url key.
 */
package to.telnetor.android.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PushDialogMessageBuyer(
    val user: User
) {
    @Keep
    data class User(
        @SerializedName("avatar_url") val avatarUrl: String,
        val name: String,
    )
}
