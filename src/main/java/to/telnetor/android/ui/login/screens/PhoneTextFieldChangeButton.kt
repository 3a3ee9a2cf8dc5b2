package to.telnetor.android.ui.login.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R

/**
 * Button for changing phone number.
 *
 * This class wraps a composable function that renders the "Change" button for the phone number
 * input field. When the button is enabled, it triggers the [onResetPhone] callback.
 *
 * @param resetPhoneButtonEnabled Whether the change button is enabled or not.
 * @param onResetPhone Callback for resetting the phone number.
 */
private class PhoneTextFieldChangeButton(
    private val resetPhoneButtonEnabled: Boolean,
    private val onResetPhone: () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        // Locale.ROOT keeps the uppercasing the same on every device locale, so rules such as
        // Turkish dotted i do not apply.
        val text = stringResource(R.string.login_phone_change).uppercase(Locale.ROOT)
        val clickModifier =
            if (resetPhoneButtonEnabled) {
                // The 14dp padding sits outside clickable, so it is not part of the touch area.
                Modifier.padding(horizontal = 14.dp).clickable(onClick = onResetPhone)
            } else {
                Modifier
            }
        // The horizontal spacing is equal in both states: enabled gives 14 + 2 = 16dp, disabled
        // gives 16dp. The text therefore does not shift when the button is toggled.
        val padding = if (resetPhoneButtonEnabled) 2 else 16
        Text(
            text = text,
            modifier = clickModifier.padding(horizontal = padding.dp),
            style = AppTypography.body,
        )
        // This trailing 4dp gap is added whether or not the button is enabled.
        Spacer(size = 4.dp)
    }
}
