/*
 * Describes a user like UserResponse, plus a nullable email.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

/**
 * Every property is a mutable var with a default.
 */
@Keep
data class UserExtendedResponse(
    override var id: String = "",
    var avatarUrl: String = "",
    var name: String = "",
    var hasAvatar: Boolean = false,
    var email: String? = null
) : Identifiable
