/*
 * Draws the light text-logo drawable, centred, with no content description so accessibility
 * services treat it as decorative; callers size and place it through the modifier.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import to.telnetor.mobile.R

@Composable
fun BLogoText(
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = R.drawable.ic_telnetor_logo_text_light),
        contentDescription = null,
        modifier = modifier,
        alignment = Alignment.Companion.Center
    )
}
