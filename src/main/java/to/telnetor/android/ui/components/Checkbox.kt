/*
 * Draws a fixed 20 dp checkbox with rounded corners that only shows the given checked flag and
 * takes no click callback. The flag picks a set of theme colours, and the Box paints its border
 * and fill from them; a tinted check icon is added only when checked.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import to.telnetor.android.theme.roundedShape
import to.telnetor.mobile.R

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
) {
    // Border, fill and check mark colours are only recomputed when the checked state changes
    val checkboxColors = remember(checked) {
        if (checked) {
            CheckboxColors(
                border = Color.Transparent,
                background = LocalAppColors.colors.checkedBackground,
                checkMark = LocalAppColors.colors.checkMark,
            )
        } else {
            CheckboxColors(
                border = LocalAppColors.colors.uncheckedBorder,
                background = LocalAppColors.colors.uncheckedBackground,
                checkMark = LocalAppColors.colors.uncheckedBackground,
            )
        }
    }
    // Border and background come before the size, and the caller's modifier is appended after it,
    // so a caller's size is bounded by the 20 dp and cannot enlarge the box.
    Box(
        modifier = Modifier
            .border(width = 1.dp, color = checkboxColors.border, shape = roundedShape)
            .background(color = checkboxColors.background, shape = roundedShape)
            .size(20.dp)
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // No content description is given, so the icon adds no spoken label.
        if (checked) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                tint = checkboxColors.checkMark
            )
        }
    }
}
