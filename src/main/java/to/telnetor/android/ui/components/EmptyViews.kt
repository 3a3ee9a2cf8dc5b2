/*
 * Both overloads draw a centred placeholder column for screens with no content. The column has an
 * optional illustration and one or two lines of text. The first overload lets the caller choose
 * the icon, the title and an optional description. The second always shows a fixed illustration
 * above one text line.
 */
package to.telnetor.android.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

/**
 * The icon and the spacer after it appear only when iconId is non-null. The spacer after the title
 * is always drawn, even when description is null.
 */
@Composable
fun ContentEmptyView(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier.size(120.dp),
    @DrawableRes iconId: Int? = null,
    title: String,
    description: String? = null,
    contentPadding: PaddingValues = PaddingValues(32.dp)
) {
    // The padding is chained after the caller's modifier, so any size or background the caller set
    // includes the padded area.
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        iconId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = iconModifier
            )
            VerticalSpacer(height = AppSpacing.iconSpacing)
        }
        Text(
            text = title,
            style = AppTypography.title
        )
        VerticalSpacer(height = AppSpacing.titleSpacing)

        // Only the description sets TextAlign.Center. A wrapped title keeps the default alignment.
        description?.let {
            Text(
                text = it,
                style = AppTypography.body,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * A call with just one positional String resolves here, because the other overload's first
 * parameter is a Modifier. Here the description uses the title style.
 */
@Composable
fun ContentEmptyView(
    description: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(32.dp)
) {
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
            Image(
                painter = painterResource(R.drawable.ic_emptyfeed),
                contentDescription = null,
                modifier = Modifier.size(176.dp, 224.dp)
            )
            // The gap is a fixed 16.dp rather than an AppSpacing value.
            VerticalSpacer(height = 16.dp)
            Text(
                text = description,
                style = AppTypography.title
            )
    }
}
