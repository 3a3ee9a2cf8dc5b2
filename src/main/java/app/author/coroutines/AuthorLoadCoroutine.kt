/*
 * When invoked, passes the view model's promoState and a PromoStateCollector built from the view
 * model and author session to A0_2.j.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class AuthorLoadCoroutine(
    private val viewModel: AuthorViewModel,
    private val author: AuthorSession
) {
    suspend operator fun invoke() {
        app.channel.A0_2.j(
            viewModel.promoState,
            PromoStateCollector(viewModel, author, null)
        )
    }
}
