package to.telnetor.android.ui.buymessage

import concurrency.AppSchedulers
import helpers.AppHelpers
import kotlinx.coroutines.withContext
import messagepurchase.BuyMessageLoadLambda
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import app.compose.ops.MultiActionLambda

@ScreenName("BuyMessageScreen")
internal class BuyMessageViewModel(
   private val messageId: Long
) : WebWidgetViewModel() {

   private val database = AppHelpers.getAppDatabase()

   override suspend fun loadPageUrl(): String {
      // The page arguments are loaded on the main dispatcher before the URL is built.
      val pageArgs = withContext(AppSchedulers.mainDispatcher, BuyMessageLoadLambda(this, null))
      // All three loaded values are passed through in the order they were loaded.
      return AppHelpers.getWebWidgetInteractor().buildPageUrl(
         pageName = "purchase-message",
         pageArgs = MultiActionLambda(pageArgs.first, pageArgs.second, pageArgs.third, 3)
      )
   }
}
