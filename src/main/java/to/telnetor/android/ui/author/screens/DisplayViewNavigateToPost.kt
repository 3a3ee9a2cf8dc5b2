package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.data.db.entities.PostIdImpl
import to.telnetor.android.navigation.Destinations

internal class DisplayViewNavigateToPost(private val navigation: NavController): (Long) -> Unit {
    /**
     * Only the numeric id is known here, so the other two PostIdImpl fields stay null.
     */
    override fun invoke(postId: Long) = navigation.navigate(Destinations.Post.route(PostIdImpl(postId, null, null)))
}
