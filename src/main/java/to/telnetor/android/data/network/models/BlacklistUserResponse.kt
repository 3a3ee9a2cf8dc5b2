/*
 * Blacklisted user entry exposing id through Identifiable. With no defaults, every field must be
 * passed when it is built.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class BlacklistUserResponse(
    override val id: String,
    val blacklistedAt: Int,
    val hasAvatar: Boolean,
    val avatarUrl: String?,
    val name: String
): Identifiable
