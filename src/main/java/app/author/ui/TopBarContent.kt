/*
 * Fills the author top bar row with up to three icon buttons. Follow appears when the state allows
 * it, share is always shown, and the menu button appears only when menu actions exist. Follow and
 * share clicks go to onEvent as FollowClick and ShareClick, while menu choices go to onMenuAction.
 */
package app.author.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.FollowClick
import app.blog.viewstate.ShareClick

public object TopBarContent {

    @Composable
    public fun RowScope.Content(
        authorState: AuthorViewState,
        contentColor: Color,
        onEvent: (Any) -> Unit,
        menuState: State<Boolean>,
        onMenuAction: (Any) -> Unit,
    ) {
        if (authorState.showFollowButton) {
            // The lambda reports the requested subscribe flag together with the whole author
            // state.
            FollowIconButton(
                authorState.isSubscribed,
                contentColor,
                { subscribe: Boolean -> onEvent(FollowClick(authorState, subscribe)) },
            )
        }

        IconButton(
            onClick = { onEvent(ShareClick) },
            modifier = Modifier,
        ) {
            ShareIcon(contentColor)
        }

        if (authorState.menuActions.isNotEmpty()) {
            IconButton(
                onClick = { openMenu(authorState, menuState) },
                modifier = Modifier,
            ) {
                MenuIconContent(contentColor, menuState, authorState, onMenuAction)
            }
        }
    }
}
