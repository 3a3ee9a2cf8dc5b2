/*
 * Holds the phone screen's country, phone value, progress and request-code-enabled flags.
 */
package app.login

data class PhoneViewState(
    val countryState: CountryState,
    val setCountryManually: Boolean,
    val phone: PhoneFieldValue,
    val isProgress: Boolean,
    val isRequestCodeEnabled: Boolean,
)
