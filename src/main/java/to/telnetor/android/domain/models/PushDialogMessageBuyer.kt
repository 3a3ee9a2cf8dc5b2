package to.telnetor.android.domain.models

import C8.b
import androidx.annotation.Keep

@Keep
data class PushDialogMessageBuyer(
    val user: User
) {
    @Keep
    data class User(
        @b("avatar_url") val avatarUrl: String,
        val name: String,
    )
}
