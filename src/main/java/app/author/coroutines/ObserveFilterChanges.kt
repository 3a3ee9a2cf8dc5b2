/*
 * Watches whether promoState and bannerState are both true, each debounced by 200 ms, and passes
 * each changed result to a new SubscriptionChangeHandler. All handlers share one flag, and
 * collectLatest cancels the previous handler's work when a new result arrives.
 */
package app.author.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class ObserveFilterChanges(private val viewModel: AuthorViewModel) {
  suspend fun run(scope: CoroutineScope) {
    val changeFlag = Ref.BooleanRef()
    combine(viewModel.promoState.debounce(200L), viewModel.bannerState.debounce(200L)) { promoActive, bannerActive -> promoActive && bannerActive }.distinctUntilChanged().collectLatest { isEnabled -> SubscriptionChangeHandler(changeFlag, viewModel).onChanged(isEnabled) }
  }
}
