/*
 * Draws one chat message: an author row, a spacer, and then the message's content units in order.
 * The author row is tappable and opens an actions menu only when the restriction view is hidden
 * and at least one action applies. It shows the avatar, a role badge and the author name, colored
 * from a theme palette by the name.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import avatar.UserAvatar
import chatactions.MessageActions
import images.AvatarData
import kotlinx.collections.immutable.persistentListOf
import menu.ActionsMenu
import menu.rememberActionsMenuState
import spacing.HorizontalSpacer
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import kotlin.math.abs

@Composable
fun TagsRowContent(
    showInputRestrictionView: Boolean,
    title: String,
    subtitle: String,
    tag: Message,
    onClickAction: (ListAction?) -> Unit,
) {
    val menuState = if (!showInputRestrictionView) {
        // The action list is rebuilt only when the message changes.
        val actions = remember(tag) {
            persistentListOf<AbstractActiveAction2>().builder().apply {
                // Actions are never offered on the current user's own messages.
                if (!tag.isAuthorCurrentUser) {
                    add(messageAction)
                }
                // The author action is also left out for the stream owner, so the owner gets at
                // most the message action.
                if (!tag.isAuthorCurrentUser && !tag.isAuthorStreamOwner) {
                    add(authorAction)
                }
            }.build()
        }
        // With no actions there is no menu state, so nothing is drawn for the menu and the row
        // stays unclickable.
        val state = if (actions.isNotEmpty()) rememberActionsMenuState() else null
        if (state != null) {
            ActionsMenu(state) {
                MessageActions(actions, title, subtitle, onClickAction, tag, state)
            }
        }
        state
    } else {
        null
    }

    val rowModifier = if (menuState != null) {
        // Keyed on the menu state, so the click lambda stays the same across recompositions.
        val onClick = remember(menuState) { VideoStreamLambda(2, menuState) }
        Modifier.clip(AppShapes.small).clickable(onClick = onClick)
    } else {
        Modifier
    }

    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        val avatar = remember(tag.authorName) { AvatarData(tag.authorName.orEmpty()) }
        UserAvatar(avatar, 16.dp, Modifier.size(16.dp).clip(CircleShape))

        // The stream-owner badge takes precedence when an author is both owner and moderator.
        val iconRes = when {
            tag.isAuthorStreamOwner -> R.drawable.ic_profile_stream_owner_clean
            tag.isAuthorChatModerator -> R.drawable.ic_profile_chat_moderator_clean
            else -> null
        }
        if (iconRes != null) {
            Image(painterResource(iconRes), null, Modifier.padding(start = 5.dp).size(16.dp))
        }

        val style = AppTheme.typography.caption
        val colors = if (AppTheme.isDarkTheme) primaryAvatarColors else secondaryAvatarColors
        val size = colors.size
        // A numeric name that fits the palette picks its color directly, any other name is hashed.
        val numericName = tag.authorName.toIntOrNull()
        // For example, the name "3" with an eight-color palette uses index 3 directly, while "12"
        // falls through to the hash.
        val colorIndex = if (numericName != null && numericName in colors.indices) {
            numericName
        } else {
            var hash = 0
            for (ch in tag.authorName) {
                // Computes hash * 31 + code for each character, wrapping on Int overflow.
                hash = (hash shl 5) - hash + ch.code
            }
            // This scales the hash into buckets of Int.MAX_VALUE / size. With 8 colors the bucket
            // width is 268435455, so a hash of 1000000000 gives index 3. A hash near either Int
            // extreme gives index 8.
            abs(hash / (Int.MAX_VALUE / size))
        }
        // An out-of-range index, such as 8 for eight colors, falls back to the secondary text
        // color.
        val color = colors.getOrNull(colorIndex) ?: AppTheme.textColors.secondary

        Text(
            "${tag.authorName}:",
            Modifier.padding(start = 5.dp),
            color = color,
            style = style
        )
    }

    // The spacer and the content units are emitted after the Row, in the caller's layout, not
    // inside the row.
    HorizontalSpacer(5.dp)

    tag.content.forEach { unit: PostUnit ->
        PostUnitContent(tag, unit)
    }
}
