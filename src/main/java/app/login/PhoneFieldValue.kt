package app.login

import n1.D_2

/**
 * Pairs the raw text with the transformation used to display it.
 */
data class PhoneFieldValue(
    val text: String,
    val visualTransformation: D_2,
)
