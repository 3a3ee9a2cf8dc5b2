/*
 * Supplies the web widget screen with the subscription purchase page URL, asked from payments for
 * the input's blog and level server ids.
 */
package to.telnetor.android.ui.buysubscription

import subscriptions.BuySubscriptionInput
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("BuySubscriptionScreen")
internal class BuySubscriptionViewModel(
   private val input: BuySubscriptionInput
) : WebWidgetViewModel() {

   override suspend fun loadPageUrl(): String? =
      payments.getSubscriptionBuyPageUrl(input.blogServerId, input.levelServerId)
}
