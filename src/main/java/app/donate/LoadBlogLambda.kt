/*
 * Looks up the blog named by the view model's blogServerId in the local database and copies its
 * avatar URL and owner name into DonateViewState.
 */
package app.donate

import ac.B_2
import blogs.BlogId
import to.telnetor.android.ui.donate.DonateViewModel

class LoadBlogLambda(
    val viewModel: DonateViewModel,
    completion: oa.c_2?,
) : qa.i_2(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: oa.c_2): oa.c_2 {
        return LoadBlogLambda(viewModel, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as B_2, p2 as oa.c_2) as LoadBlogLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        O5.e_2.Y(o)
        val viewModel = this.viewModel
        val interactor = viewModel.blogInteractor
        val blogServerId = viewModel.blogServerId
        // The !! throws on a null id; DonateInitLambda passes this lambda on only after storing a
        // non-empty one.
        val id = BlogId(blogServerId!!)
        // An unknown blog ends the coroutine with the view state untouched.
        val blog = interactor.database.blogDao().findBlog(id) ?: return Unit
        val viewState = viewModel.viewState
        // Retries until the state flow accepts the update.
        do {
            val current = viewState.getValue()
            val state = current as DonateViewState
            // A blog without an avatar gives an empty URL instead of null; showSmiles is carried
            // over from the state read here.
            val avatarUrl = blog.avatar?.url ?: ""
        } while (!viewState.l(current, state.copy(avatarUrl = avatarUrl, name = blog.owner.name)))
        return Unit
    }
}
