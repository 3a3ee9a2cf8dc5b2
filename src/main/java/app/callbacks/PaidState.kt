/*
 * Screen payment state; dialog and paid are copied in on submission.
 */
package app.callbacks

data class PaidState(
    val available: Boolean = false,
    val enabled: Boolean = true,
    val dialog: PaidDialogState = PaidDialogState(),
    val paid: Paid? = null,
)
