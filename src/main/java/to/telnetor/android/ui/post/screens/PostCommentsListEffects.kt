package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import app.comment.actions.ItemsLayoutChange
import app.post.ui.CommentListEffectHandler
import to.telnetor.android.extensions.rootViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * Runs the comment list's effects of the view model (scroll to a comment, complain about a
 * comment) on this list, through CommentListEffectHandler, which finds the comment among the
 * list's rows and passes complaints on to the root view model.
 */
@Composable
fun LazyListState.handleCommentsListEffects(model: PostScreenViewModel) {
    val context = LocalContext.current
    val rootModel = rootViewModel()
    val items = remember { mutableStateOf<List<Any>>(emptyList()) }
    items.value = model.contentState?.comments?.allItems.orEmpty()
    val root = remember { mutableStateOf(rootModel) }
    root.value = rootModel
    val handler = remember(this) { CommentListEffectHandler(this, items, root) }
    LaunchedEffect(handler, model) {
        model.navEffects.collect { effect -> handler(context, effect) }
    }
    // The comment list's own actions (a complaint goes on to the root) from the loaded comments.
    val commentsLoaded = model.contentState?.comments != null
    LaunchedEffect(handler, model, commentsLoaded) {
        model.commentActions().collect { action -> handler(context, action) }
    }
}

/**
 * Reports the list's layout (its row count, the comment rows it shows and the visible range) to the
 * view model each time it changes, so a scroll waiting for these rows can run.
 */
@Composable
fun LazyListState.observeCommentsListScroll(model: PostScreenViewModel) {
    val commentsItems = model.contentState?.comments?.allItems.orEmpty()
    LaunchedEffect(this, commentsItems, model) {
        snapshotFlow {
            val visible = layoutInfo.visibleItemsInfo
            layoutInfo.totalItemsCount to
                if (visible.isEmpty()) null else visible.first().index..visible.last().index
        }
            .distinctUntilChanged()
            .collect { (total, visibleRange) ->
                model.onCommentsLayout(ItemsLayoutChange(total, commentsItems, visibleRange))
            }
    }
}
