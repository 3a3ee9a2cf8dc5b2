/*
 * Carries a single boolean status flag decoded from a network response.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MobStatResponse(
    val status: Boolean,
)
