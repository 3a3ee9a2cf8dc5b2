package to.telnetor.android.ui.cyvilia.screen

import concurrency.AppSchedulers
import to.telnetor.android.data.db.entities.PostId
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.withContext
import net.jalvovia.PairsSupplier
import app.cyvilia.CyviLiaLoadLambda
import app.core.DefaultValueProvider
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("CyviLiaScreen")
internal class CyviLiaViewModel(
   private val postId: PostId
) : WebWidgetViewModel() {

   private val lazyPostData = lazy(DefaultValueProvider(28))

   override suspend fun loadPageUrl(): String {
      // The arguments are loaded on the main dispatcher, and only their first two values reach the
      // page.
      val pageArgs = withContext(AppSchedulers.mainDispatcher, CyviLiaLoadLambda(this, null))
      return AppHelpers.getWebWidgetInteractor().buildPageUrl(
         pageName = "purchase-post",
         pageArgs = PairsSupplier(pageArgs.first, pageArgs.second, 3)
      )
   }
}
