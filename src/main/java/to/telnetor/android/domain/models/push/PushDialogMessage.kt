/*
 * Gson-mapped models for a dialog push payload, a sender User and a Message, with snake_case JSON
 * keys mapped through SerializedName.
 */
package to.telnetor.android.domain.models.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PushDialogMessage {

    @Keep
    data class User(
        val id: String,
        @SerializedName("avatar_url")
        val avatarUrl: String,
        val name: String
    )

    /**
     * isFeePaid is read as an Int, not a Boolean.
     */
    @Keep
    data class Message(
        val id: String,
        @SerializedName("dialog_id")
        val dialogId: String,
        @SerializedName("is_fee_paid")
        val isFeePaid: Int,
        val data: String
    )
}
