/*
 * Donation event carrying raw amount text that DonationViewModel parses into a value.
 */
package app.donation

data class TextInput(val value: String) : DonationEvent() {
    override fun toString() = "Input(value=$value)"
}
