/*
 * Pairs one required value of type T with an ExtraResponse, which defaults to an empty offset and
 * isLast true.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExtraContainerResponse<T>(
    val data: T,
    val extra: ExtraResponse = ExtraResponse()
)
