package app.cyvilia

import app.cache.entities.PostIdImpl
import b4.E_2
import to.telnetor.android.ui.cyvilia.screen.BuyPostViewModel

/**
 * Kind 0 treats its argument as the navigation controller and returns Unit; any other kind builds
 * the view model for the post.
 */
class BuyPostScreenAction(
    val postId: PostIdImpl,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val navController = p1 as E_2
                // Stores the post id under the result key so related data gets refreshed.
                navController.n()?.g()?.c(postId, "buy_post_update_related_data_required_result")
                return Unit
            }
            else -> return BuyPostViewModel(postId)
        }
    }
}
