/*
 * Holds a donation payment's status, id, method and URL; each field defaults to empty or zero.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class DonationUrlResponse(
    val status: String = "",
    val paymentId: Long = 0,
    val paymentStatus: String = "",
    val paymentMethod: String = "",
    val url: String = ""
)
