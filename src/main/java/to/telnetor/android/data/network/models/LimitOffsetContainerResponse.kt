/*
 * Wraps a list of T items with total, offset and limit integers.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class LimitOffsetContainerResponse<T>(
    val data: List<T>,
    val total: Int,
    val offset: Int,
    val limit: Int
)
