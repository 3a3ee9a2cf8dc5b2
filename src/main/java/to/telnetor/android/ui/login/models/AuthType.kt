/*
 * Sign-in providers; @Keep preserves the constant names, since AuthType.valueOf maps an
 * upper-cased redirect state to a constant.
 */
package to.telnetor.android.ui.login.models

import androidx.annotation.Keep

@Keep
enum class AuthType {

    NONE,
    APPLE,
    @java.lang.Deprecated
    VK,
    VK_ID,
    GOOGLE,
    TWITCH,
    MAIL,
    OK,
    FB,
    YOUTUBE,
    PHONE,
    PC,
    UNKNOWN
}
