/*
 * Identifies the three support screen inputs: user name, email and appeal text.
 */
package to.telnetor.android.ui.profile.screens.support

enum class SupportScreenField {
    USER_NAME,
    EMAIL,
    APPEAL_TEXT
}
