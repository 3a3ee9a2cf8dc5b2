/*
 * Supplies two composable slot lambdas for a feed header. The title slot centres a subscriptions
 * caption vertically in the full available height. The avatar slot shows the signed-in profile's
 * picture as a 30dp circle.
 */
package app.feed.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import to.telnetor.android.ui.components.UrlAvatarImage
import app.ui.helpers.AppHelpers
import to.telnetor.android.R

object FeedHeaderSlot {
    val titleSlot: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
            Text(
                    stringResource(R.string.common_subscriptions),
                    color = AppTheme.textColors.body2,
                    style = AppTheme.typography.title
            )
        }
    }

    val avatarSlot: @Composable () -> Unit = {
        val profile by AppHelpers.getAuthSession().profileFlow.collectAsState(AppHelpers.getAuthSession().profile)
        UrlAvatarImage(profile.avatarUrl ?: "", 30.dp, Modifier.size(30.dp).clip(CircleShape))
    }
}
