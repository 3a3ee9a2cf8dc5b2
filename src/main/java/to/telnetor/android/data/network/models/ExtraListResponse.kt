/*
 * Pairs a list of T, empty by default, with an ExtraResponse carrying offset and isLast.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExtraListResponse<T>(
    val data: List<T> = emptyList(),
    val extra: ExtraResponse = ExtraResponse()
)
