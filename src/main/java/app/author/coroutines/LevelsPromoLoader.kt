/*
 * Resolves the blog's server id, falling back to the stored blog row when the id object lacks one,
 * then emits a purchase request carrying the promo id. Any failure, including a missing server id,
 * sends an error alert instead.
 */
package app.author.coroutines

import app.events2.ShowAlert
import to.telnetor.android.R
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsPromoLoader(
    private val viewModel: LevelsViewModel,
    private val promoId: String,
) {
    suspend fun load() {
        with(viewModel) {
            runCatching {
                subscriptionRepo.database.let { database ->
                    blogId.let { id ->
                        id.serverId ?: (database.blogDao().getById(id)?.serverId)
                    } ?: throw IllegalArgumentException("serverId")
                }
            }.onSuccess { serverId ->
                purchasesState.emit(BuyBlogSubscription(serverId, promoId))
            }.onFailure {
                preferences.send(ShowAlert(text = application.getString(R.string.enter_promocode__error), error = true))
            }
        }
    }
}
