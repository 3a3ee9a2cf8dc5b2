/*
 * Opens the post screen for a clicked post id, without the inputCommentOnStart flag that
 * DisplayViewComment passes.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import app.cache.entities.PostIdImpl
import app.navigation.PostRoutes

internal class DisplayViewNavigateToPost(private val navigation: NavController): (Long) -> Unit {
    override fun invoke(postId: Long) = navigation.navigate(PostRoutes.postRoute(PostIdImpl(null, postId, null)))
}
