/*
 * Whether to show a donation prompt, together with the user name for it.
 */
package app.chat.event

data class NeedDonation(val show: Boolean, val userName: String)
