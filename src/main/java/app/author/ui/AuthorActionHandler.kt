package app.author.ui

import app.blog.viewstate.TagIdSelect
import app.blog.viewstate.UpdateAfterPostBuy
import app.cache.entities.PostId
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

// Kind 0 handles a bought post id, any other kind a selected tag id.
class AuthorActionHandler(
    private val viewModel: AuthorViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Throws when arg is null or its type does not match the kind: PostId for 0, String otherwise.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 ->
                viewModel.handleEvent(UpdateAfterPostBuy(arg as PostId))

            else ->
                viewModel.handleEvent(TagIdSelect(arg as String))
        }
    }
}
