/*
 * Defines the login-provider buttons as an ordered list and a lookup map keyed by AuthType. Each
 * entry pairs an AuthType with an icon drawable, a label string, the button text style and lambdas
 * that read colors from LocalAppColors. The text style is read once, when the list is built. The
 * color lambdas only read their values when they are invoked. JvmName fixes the name of the Java
 * class that holds these top-level properties.
 */
@file:JvmName("LoginVariantButtonStateKt")

package to.telnetor.android.ui.login.models

import theme.LocalAppColors
import to.telnetor.mobile.R

/**
 * The list is built once, when the holding class initializes, and that is when
 * typography().buttonText is evaluated for every entry.
 */
val variants = listOf(
    LoginVariantButtonState(
        AuthType.VK,
        R.drawable.ic_vk_login,
        R.string.login_with_vk,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.vk }
    ),
    LoginVariantButtonState(
        AuthType.GOOGLE,
        R.drawable.ic_google_login,
        R.string.login_with_google,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.secondary },
        { LocalAppColors.authColors.google },
        { LocalAppColors.withAlpha(LocalAppColors.colors.background, 1f) }
    ),
    LoginVariantButtonState(
        AuthType.TWITCH,
        R.drawable.ic_twitch_login,
        R.string.login_with_twitch,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.twitch }
    ),
    LoginVariantButtonState(
        AuthType.MAIL,
        R.drawable.ic_mail_login,
        R.string.login_with_mail,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.mail }
    ),
    LoginVariantButtonState(
        AuthType.OK,
        R.drawable.ic_ok_login,
        R.string.login_with_ok,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.ok }
    ),
    LoginVariantButtonState(
        AuthType.FB,
        R.drawable.ic_fb_login,
        R.string.login_with_fb,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.fb }
    ),
    LoginVariantButtonState(
        AuthType.YOUTUBE,
        R.drawable.ic_youtube_login,
        R.string.login_with_youtube,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.primary },
        { LocalAppColors.authColors.youtube }
    ),
    LoginVariantButtonState(
        AuthType.PHONE,
        R.drawable.ic_phone_login,
        R.string.login_with_phone,
        LocalAppColors.typography().buttonText,
        { LocalAppColors.textColors.secondary },
        { LocalAppColors.authColors.phone }
    )
)

/**
 * associateBy keeps list order, and for a repeated key it keeps the last entry. Each AuthType
 * appears once here, so each listed type maps to its own entry, and a type that is not listed
 * gives null.
 */
val variantsByAuthType: Map<AuthType, LoginVariantButtonState> = variants.associateBy { it.authType }
