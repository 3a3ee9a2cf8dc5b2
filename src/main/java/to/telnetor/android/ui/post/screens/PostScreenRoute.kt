package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.cache.entities.PostIdImpl

// The post route's entry, under the names the navigation graph passes: the comment to open and
// the controller used to leave the screen.
@Composable
fun postScreen(
    postId: PostIdImpl,
    openComment: Long?,
    inputCommentOnStart: Boolean,
    navigateBack: NavController,
) {
    PostScreen(postId, openComment, inputCommentOnStart, navigateBack)
}
