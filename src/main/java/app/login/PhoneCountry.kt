/*
 * Pairs a countryAlpha2 string with an integer telCode, and equality covers both fields.
 */
package app.login

data class PhoneCountry(
    val countryAlpha2: String,
    val telCode: Int,
)
