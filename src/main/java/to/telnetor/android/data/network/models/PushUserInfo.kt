/*
 * Groups a user id with currency and locale strings, all three required.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PushUserInfo(
    val id: String,
    val currency: String,
    val locale: String
)
