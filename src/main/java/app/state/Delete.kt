/*
 * Wraps one profile payment entry as the subject of a delete action.
 */
package app.state

import to.telnetor.android.domain.models.ProfilePaymentInfo

data class Delete(val paymentInfo: ProfilePaymentInfo)
