/*
 * Amount event carrying the entered donation value as a String.
 */
package app.donate

data class DonationInput(val value: String) : AmountEvent()
