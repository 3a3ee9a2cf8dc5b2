/*
 * Holds one payment record from a network response, with its id exposed through Identifiable;
 * every field except id has a default value.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class PaymentResponse(
    override val id: String,
    val description: String = "",
    val payType: String = "",
    val payMethod: String = "",
    val createAt: Long = 0,
    val expireAt: Long? = null,
    val country: String? = null,
    val deleted: Boolean = false,
) : Identifiable
