/*
 * Builds the post-buy payment page's URL for the web widget: the post's arguments are resolved
 * from the app database off the main thread, then handed to payments.
 */
package to.telnetor.android.ui.cyvilia.screen

import concurrency.AppSchedulers
import to.telnetor.android.data.db.entities.PostId
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.withContext
import app.cache.entities.PostIdImpl
import lookup.resolveBlogAndServerId
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("CyviLiaScreen")
internal class BuyPostViewModel(
   private val postId: PostId
) : WebWidgetViewModel() {

   /**
    * The database is fetched only on the first loadPageUrl call, inside the IO context.
    */
   private val lazyPostData = lazy { AppHelpers.getAppDatabase() }

   /**
    * postId must be a PostIdImpl, or the cast throws.
    */
   override suspend fun loadPageUrl(): String? {
      // The arguments are loaded on the IO dispatcher, and only their first two values reach the
      // page.
      val pageArgs = withContext(AppSchedulers.ioDispatcher) {
         (postId as PostIdImpl).resolveBlogAndServerId(lazyPostData.value)
      }
      return payments.getPostBuyPageUrl(pageArgs.first, pageArgs.second)
   }
}
