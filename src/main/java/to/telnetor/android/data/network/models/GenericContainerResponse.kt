/*
 * Pairs a data value with an extra value, each with its own type.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class GenericContainerResponse<D, E>(
    val data: D,
    val extra: E
)
