/*
 * Enumerates the two phone confirmation options, SMS_GATE and LIBVERIFY.
 */
package to.telnetor.android.ui.login.models

internal enum class PhoneConfirmationService {
    SMS_GATE,
    LIBVERIFY
}
