/*
 * Enumerates the two sub-states of phone login, ENTER_PHONE and ENTER_SMS_CODE.
 */
package to.telnetor.android.ui.login.models

internal enum class LoginPhoneSubState {
    ENTER_PHONE,
    ENTER_SMS_CODE
}
