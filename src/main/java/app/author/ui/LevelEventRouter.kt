/*
 * Routes a promo click on a subscription level to the matching handler or view-model event.
 * Primary and secondary actions publish a confirm payload to their own handlers. Subscribe and
 * trial actions first ask the view model whether the level was purchased before, and if so they
 * publish to the fallback handler instead. Promo types not listed here do nothing.
 */
package app.author.ui

import app.analytics.AnalyticsEvents
import app.author.coroutines.BuyLevelSubscription
import app.author.coroutines.UseTrialSubscription2
import app.profile.compose.Promo
import app.profile.compose.PrimaryPromoAction
import app.profile.compose.SecondaryPromoAction
import app.profile.compose.SubscribePromoAction
import app.profile.compose.TrialPromo
import app.ui6.ResultState
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelEventRouter(
  val primaryHandler: ResultState,
  val secondaryHandler: ResultState,
  val viewModel: LevelsViewModel,
  val fallbackHandler: ResultState,
) : (String, Promo, String) -> Unit {
  override fun invoke(p1: String, p2: Promo, p3: String) {
    val levelId = p1
    val event = p2
    val buttonTextForAnalytics = p3
    // The payload is built for every click, although only the publish paths use it.
    val payload = DialogConfirmPayload(levelId, buttonTextForAnalytics)
    when (event) {
      is PrimaryPromoAction -> primaryHandler.publish(payload)
      is SecondaryPromoAction -> secondaryHandler.publish(payload)
      is SubscribePromoAction -> if (viewModel.isLevelBeforePurchased(levelId)) {
        fallbackHandler.publish(payload)
      } else {
        // Only the subscribe path logs analytics before it dispatches the purchase event.
        AnalyticsEvents.logSubscriptionClick(
          UIType.subscribe, true, buttonTextForAnalytics, levelId
        )
        viewModel.handleLevelsEvent(BuyLevelSubscription(levelId))
      }
      is TrialPromo -> if (viewModel.isLevelBeforePurchased(levelId)) {
        fallbackHandler.publish(payload)
      } else {
        viewModel.handleLevelsEvent(
          UseTrialSubscription2(levelId, event.promoId)
        )
      }
    }
  }
}
