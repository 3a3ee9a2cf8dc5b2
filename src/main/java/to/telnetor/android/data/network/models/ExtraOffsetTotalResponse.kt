/*
 * Holds a nullable total and a nullable string offset, both null by default.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExtraOffsetTotalResponse(
    val total: Long? = null,
    val offset: String? = null
)
