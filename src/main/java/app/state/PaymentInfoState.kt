/*
 * Lists profile payment entries with flags for monetization support and progress display.
 */
package app.state

import to.telnetor.android.domain.models.ProfilePaymentInfo

data class PaymentInfoState(
    val paymentInfoList: List<ProfilePaymentInfo>,
    val isSupportedMonetization: Boolean,
    val showProgress: Boolean
)
