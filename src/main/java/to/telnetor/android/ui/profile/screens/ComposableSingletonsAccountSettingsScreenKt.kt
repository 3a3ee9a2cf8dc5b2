/*
 * Holds reusable composable lambdas for the account settings screen. One renders the change-photo
 * button label, and the other renders an optional label inside animated content, highlighted when
 * selected.
 */
package to.telnetor.android.ui.profile.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import settings.AccountSettingsState
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

internal val changePhotoButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.profile_account_settings_change_photo),
        style = AppTypography.button,
    )
}

internal val animatedContentLambda: @Composable AnimatedContentScope.(AccountSettingsState.Label?) -> Unit =
    { profileDataAbout ->
        profileDataAbout?.let {
            Text(
                text = it.text,
                overflow = TextOverflow.Ellipsis,
                style =
                    if (it.isSelected) {
                        AppTypography.body.copy(color = ThemeColors.accent)
                    } else {
                        AppTypography.body
                    },
            )
        }
    }
