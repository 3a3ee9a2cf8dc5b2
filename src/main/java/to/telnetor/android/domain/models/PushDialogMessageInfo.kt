package to.telnetor.android.domain.models

import C8.b
import androidx.annotation.Keep

/**
 * Both ids are required Longs with no defaults.
 */
@Keep
data class PushDialogMessageInfo(
    @b("dialog_id") val dialogId: Long,
    val id: Long,
)
