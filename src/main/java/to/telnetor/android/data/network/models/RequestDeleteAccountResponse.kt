package to.telnetor.android.data.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * With no value given, the deletion time is 0L, which looks the same as a real zero time.
 */
@Keep
data class RequestDeleteAccountResponse(
    // The server spells this key without the "c"
    @field:SerializedName("sheduledDeletionTime")
    val scheduledDeletionTime: Long = 0L
)
