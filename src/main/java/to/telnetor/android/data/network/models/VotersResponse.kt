/*
 * Wraps a list of users that defaults to empty when not passed.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class VotersResponse(
    val voters: List<UserResponse> = emptyList(),
)
