/*
 * Network model of write permissions and blacklist status between the user and a chatmate, plus
 * any needLevel, needSub or needDonation requirement.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class RelationResponse(
    val needLevel: LevelShortResponse? = null,
    val needSub: String? = null,
    val canWriteMe: Boolean = false,
    val canWrite: Boolean = false,
    val startAt: Long? = null,
    val isBlackListed: Boolean = false,
    val isChatmateBlackListed: Boolean = false,
    val type: String = "",
    val needDonation: Boolean = false,
)
