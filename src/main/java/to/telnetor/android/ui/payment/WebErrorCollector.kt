/*
 * Turns the WebView's errors for the current request into a single PaymentPageEvent.WebErrors,
 * driven by the loading-state flow that PaymentPage collects.
 */
package to.telnetor.android.ui.payment

import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebViewState

import dimens.EventHandler

import kotlinx.coroutines.flow.FlowCollector

class WebErrorCollector(
  private val webViewState: WebViewState,
  private val eventsHandler: EventHandler<PaymentPageEvent>,
) : FlowCollector<LoadingState> {

  // Reports the current request's errors once the page has finished loading
  override suspend fun emit(value: LoadingState) {
    if (value == LoadingState.Finished) {
      // Errors are keyed by error code, so when two errors share a code, associate keeps the last
      // description. An empty list sends nothing.
      val errors =
        webViewState.errorsForCurrentRequest.associate { item ->
          item.error.errorCode to item.error.description.toString()
        }
      if (errors.isNotEmpty()) {
        eventsHandler.onEvent(
          PaymentPageEvent.WebErrors(
            errors = errors,
          ),
        )
      }
    }
  }
}
