package to.telnetor.android.domain.models.push

import androidx.annotation.Keep
import annotations4.NameAlias

@Keep
class PushDialogMessage {

    @Keep
    data class User(
        val id: String,
        @NameAlias("avatar_url")
        val avatarUrl: String,
        val name: String
    )

    @Keep
    data class Message(
        val id: String,
        @NameAlias("dialog_id")
        val dialogId: String,
        @NameAlias("is_fee_paid")
        val isFeePaid: Int,
        val data: String
    )
}
