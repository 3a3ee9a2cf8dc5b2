package app.donation.pricing

/**
 * Raw amount text. Empty text counts as zero, and unparsable text keeps the last value.
 */
data class PaymentInput(val value: String) : ViewModelEvent()
