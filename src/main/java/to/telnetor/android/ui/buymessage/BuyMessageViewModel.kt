/*
 * Supplies the web widget screen with the message purchase page URL. BuyMessageLoadLambda runs on
 * the main dispatcher and yields a triple, whose parts become the blog_url, message_id and
 * dialog_id parameters of the purchase-message page.
 */
package to.telnetor.android.ui.buymessage

import concurrency.AppSchedulers
import helpers.AppHelpers
import kotlinx.coroutines.withContext
import messagepurchase.BuyMessageLoadLambda
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("BuyMessageScreen")
internal class BuyMessageViewModel(
   internal val messageId: Long
) : WebWidgetViewModel() {

   internal val database = AppHelpers.getAppDatabase()

   override suspend fun loadPageUrl(): String? {
      val pageArgs = withContext(AppSchedulers.mainDispatcher, BuyMessageLoadLambda(this, null))
      return payments.buildWebViewUrl(
         "purchase-message"
      ) { listOf("blog_url" to pageArgs.first, "message_id" to pageArgs.second, "dialog_id" to pageArgs.third) }
   }
}
