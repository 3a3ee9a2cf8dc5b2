/*
 * View action carrying raw typed text, later parsed as the payment amount.
 */
package app.callbacks

data class Input(val value: String) : ViewAction()
