/*
 * Returns a value chosen by kind: kinds 1 and 2 return userId unchanged, and any kind other than
 * 0, 1 or 2 wraps it in a mutable Compose state holding a TextFieldValue.
 */
package app.sync

import app.ui.helpers.AppHelpers
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

class AuthorizedUserCheck(private val userId: String, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // All three checks must pass, and && stops at the first false, so the refresh
                // token is only queried for an authorized user who is the config's own user.
                AppHelpers.getCurrentAppConfig().isAuthorized(userId) &&
                AppHelpers.getCurrentAppConfig().userId == userId &&
                AppHelpers.getAuthRepository().hasRefreshToken()
            }
            1 -> {
                userId
            }
            2 -> {
                userId
            }
            else -> {
                mutableStateOf(TextFieldValue(userId))
            }
        }
    }
}
