/*
 * Turns a subscription action into a navigation link and passes it to navController.u, then
 * launches LevelsRefresher in the view model's scope. A RefreshTrigger skips the link and only
 * launches the refresh.
 */
package app.author.ui

import androidx.lifecycle.viewModelScope
import app.author.coroutines.BuyBlogSubscription
import app.author.coroutines.LevelsRefresher
import app.author.coroutines.RefreshTrigger
import app.author.coroutines.SubscriptionAction
import app.author.coroutines.UseTrialSubscription
import app.cache.entities.BlogIdImpl
import app.navigation.TrialRoute
import b4.NavController
import kotlinx.coroutines.launch
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

suspend fun LevelPurchaseCoroutine(
  event: SubscriptionAction,
  navController: NavController,
  repository: BlogIdImpl,
  viewModel: LevelsViewModel,
) {
  if (event != RefreshTrigger) {
    val link = when (event) {
      is BuyBlogSubscription -> {
        // For blogServerId "b1" and levelId "l2", the link is "BuySubscription/b1/l2".
        val blogServerId = event.blogServerId
        val levelId = event.levelId
        "BuySubscription/".plus(blogServerId).plus("/").plus(levelId)
      }
      is UseTrialSubscription -> {
        val serverId = repository.serverId
        // A null server id becomes an empty string instead of failing.
        val blogServerId = serverId ?: ""
        TrialRoute.buildTrialLink(
          blogServerId, event.levelId, event.promoId, null
        )
      }
      else -> throw NoWhenBranchMatchedException()
    }
    navController.u(link)
  }
  // An unlisted action type throws before this point, so no refresh is launched for it.
  viewModel.viewModelScope.launch(block = LevelsRefresher(viewModel))
}
