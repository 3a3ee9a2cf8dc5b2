/*
 * Pairs a message id with its dialog id, which Gson reads from the dialog_id key.
 */
package to.telnetor.android.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PushDialogMessageInfo(
    @SerializedName("dialog_id") val dialogId: Long,
    val id: Long,
)
