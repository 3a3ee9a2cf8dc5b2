package to.telnetor.android.ui.login.models

import androidx.annotation.Keep
import la.d_2

@Keep
enum class AuthType {

    NONE,
    APPLE,
    @d_2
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
