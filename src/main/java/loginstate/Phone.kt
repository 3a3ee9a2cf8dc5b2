package loginstate

/**
 * The phone entry part of the phone sign-in screen.
 *
 * @param phone the number as typed
 * @param isLoading a code request is running
 * @param isGetCodeEnabled the typed number can be sent
 */
data class Phone(
    val phone: String = "",
    val isLoading: Boolean = false,
    val isGetCodeEnabled: Boolean = false,
)
