/*
 * Holds nullable first and last flags, both null when not given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExtraFirstLastResponse(
    val first: Boolean? = null,
    val last: Boolean? = null
)
