/*
 * Shows a modal bottom sheet listing the actions allowed on one comment and hands the chosen
 * action to the post screen's view model. CommentActionsBottomSheet owns the sheet state and opens
 * the sheet through ModalScreenAdapter each time a new actions state arrives. It builds one
 * CommentActionsItem row per mapped action and lets the back button hide the sheet. Tapping a row
 * calls hide first and then sends ActionClick with the comment and the action. Once the sheet has
 * been shown and then returns to Hidden, the view model's commentActions value is cleared.
 */
package to.telnetor.android.ui.post.screens

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

import app.comment.actions.ActionClick
import app.comment.actions.PostCommentActionsSheetState

import app.blog.model.CommentAction
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.BottomSheetTopIndicator
import to.telnetor.android.ui.author.screens.ModalScreenAdapter
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.mobile.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommentActionsBottomSheet(
    commentActionsState: PostCommentActionsSheetState,
    eventHandler: PostScreenViewModel,
) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The effect only enters composition once the sheet has left Hidden. When the sheet goes back
    // to Hidden, this branch drops out of composition and onDispose runs, setting commentActions
    // to null. Leaving the whole composable does the same. A sheet that never opened never clears
    // the value.
    if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
        DisposableEffect(Unit) {
            onDispose { eventHandler.commentActions.value = null }
        }
    }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on commentActionsState, so each new state gets a fresh adapter. That adapter wraps the
    // same sheetState and coroutine scope, and the LaunchedEffect below calls show on it.
    val modalScreenAdapter = remember(commentActionsState) {
        ModalScreenAdapter(sheetState, coroutineScope)
    }
    // Opens the sheet every time a new actions state arrives
    LaunchedEffect(commentActionsState) {
        modalScreenAdapter.show()
    }
    // The keyboard's insets pad the sheet, so it sits above the keyboard while it is open.
    ModalBottomSheetLayout(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        sheetState = sheetState,
        sheetShape = ShapeTokens.bottomSheet,
        sheetElevation = 0.dp,
        sheetContent = {
            Column(modifier = Modifier.navigationBarsPadding()) {
                Spacer(height = 13.dp)
                BottomSheetTopIndicator()
                Spacer(height = 13.dp)
                val comment = commentActionsState.comment
                // Shared row builder for every action. On click it hides the sheet before
                // dispatching the event, and it captures the comment from the current state so the
                // event names the comment the sheet was opened for.
                val addAction: @Composable (CommentAction, Int, Int) -> Unit = { action, iconResId, textResId ->
                    CommentActionsItem(iconResId, textResId) {
                        modalScreenAdapter.hide()
                        eventHandler.handleEvent(ActionClick(comment, action))
                    }
                }
                // Rows appear in the order of the actions list. Only EDIT, DELETE, COMPLAIN and
                // BLOCK_USER map to an icon and label; any other action hits the empty else branch
                // and gets no row.
                for (action in commentActionsState.actions) {
                    when (action) {
                        CommentAction.EDIT -> addAction(
                            action,
                            R.drawable.ic_pen,
                            R.string.post_comments_list_action_edit,
                        )
                        CommentAction.DELETE -> addAction(
                            action,
                            R.drawable.ic_trash_24,
                            R.string.post_comments_list_action_delete,
                        )
                        CommentAction.COMPLAIN -> addAction(
                            action,
                            R.drawable.ic_report_flag,
                            R.string.report,
                        )
                        CommentAction.BLOCK_USER -> addAction(
                            action,
                            R.drawable.ic_ban,
                            R.string.block_user,
                        )
                        else -> {}
                    }
                }
            }
        },
        content = {
            BackHandler(enabled = modalScreenAdapter.sheetState.currentValue != ModalBottomSheetValue.Hidden) {
                modalScreenAdapter.hide()
            }
        },
    )
}

@Composable
fun CommentActionsItem(
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    onClick: () -> Unit,
) {
    // The clickable modifier comes before padding, so the tap area covers the full padded row, not
    // just the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the label beside the icon already names the action.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ThemeColors.iconPrimary,
        )
        Spacer(width = 10.dp)
        // Labels are kept to a single line, so a long translated string is cut off instead of
        // making the row taller.
        Text(
            text = stringResource(textResId),
            maxLines = 1,
            style = AppTypography.body,
        )
    }
}
