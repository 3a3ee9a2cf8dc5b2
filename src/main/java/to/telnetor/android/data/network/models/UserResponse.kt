/*
 * Describes a user: id, avatar URL, name and avatar flag.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

/**
 * All properties are mutable.
 */
@Keep
data class UserResponse(
    override var id: String = "",
    var avatarUrl: String = "",
    var name: String = "",
    var hasAvatar: Boolean = false
) : Identifiable
