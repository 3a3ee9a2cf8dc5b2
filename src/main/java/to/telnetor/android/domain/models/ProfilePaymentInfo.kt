/*
 * Bundles an ID and a description with a PayType from the payment package.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep
import payment.PayType

@Keep
data class ProfilePaymentInfo(
    val id: String,
    val description: String,
    val payType: PayType,
)
