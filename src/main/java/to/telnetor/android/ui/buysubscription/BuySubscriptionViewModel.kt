package to.telnetor.android.ui.buysubscription

import helpers.AppHelpers
import net.jalvovia.PairsSupplier
import subscriptions.BuySubscriptionInput
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("BuySubscriptionScreen")
internal class BuySubscriptionViewModel(
   private val input: BuySubscriptionInput
) : WebWidgetViewModel() {

   /**
    * No loading is needed here: the blog id and level id come straight from the input.
    */
   override suspend fun loadPageUrl(): String =
      AppHelpers.getWebWidgetInteractor().buildPageUrl(
         pageName = "subscribe",
         pageArgs = PairsSupplier(input.blogServerId, input.levelServerId, 2)
      )
}
