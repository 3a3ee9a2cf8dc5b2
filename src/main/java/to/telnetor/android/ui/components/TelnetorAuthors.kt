/*
 * Draws one author row with a circular avatar on the left and the name, plus an optional subtitle,
 * stacked to its right. The whole padded row is a single click target. A click passes the author's
 * id, as a string, back to the caller, and nothing else happens inside the row.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography

@Composable
fun TelnetorAuthors(
    item: AuthorState,
    onClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item.id.toString()) }
            .padding(
                start = AppDimens.horizontalPadding,
                top = AppDimens.verticalPadding,
                end = AppDimens.horizontalPadding,
                bottom = AppDimens.verticalPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar size is passed both as an argument and through the modifier, and the modifier
        // also clips the image to a circle.
        TelnetorImage(
            item.avatar,
            AppSpacing.avatarSize,
            Modifier.size(AppSpacing.avatarSize).clip(CircleShape),
        )
        Spacer(width = AppSpacing.sectionGap)
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            Text(
                text = item.name,
                style = AppTypography.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null subtitle and an empty one both skip the spacer and the second line. The name
            // alone is then centred vertically beside the avatar.
            if (!item.subtitle.isNullOrEmpty()) {
                Spacer(height = 1.dp)
                Text(
                    text = item.subtitle,
                    style = AppTypography.subtitle,
                )
            }
        }
    }
}
