/*
 * Wraps a payload of any type T in a single data field.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ContainerResponse<T> (
        val data: T
)
