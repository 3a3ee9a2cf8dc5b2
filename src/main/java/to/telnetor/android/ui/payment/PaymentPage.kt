/*
 * Shows the payment page in a full-screen WebView with JavaScript on, and exposes an object named
 * AndroidBridge whose callbacks become PaymentPageEvent values for eventsHandler. Page callbacks
 * are relaunched on a coroutine scope tied to this composable. Errors for the current request are
 * reported through WebErrorCollector once loading finishes.
 */
package to.telnetor.android.ui.payment

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState

import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

import dimens.EventHandler

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentPage(
  paymentPageUrl: String,
  eventsHandler: EventHandler<PaymentPageEvent>,
) {
  val scope = rememberCoroutineScope { EmptyCoroutineContext }
  // Rebuilt only when eventsHandler changes. JavaScript interface calls arrive on a WebView
  // background thread, so each event is launched in scope rather than handled inline.
  val eventsHandlerWrapper =
    remember(eventsHandler) {
      object : EventHandler<PaymentPageEvent> {
        override fun onEvent(event: PaymentPageEvent) {
          scope.launch {
            eventsHandler.onEvent(event)
          }
        }
      }
    }
  val webViewNavigator = rememberWebViewNavigator()
  val webViewState =
    rememberWebViewState(url = paymentPageUrl)
  // Collection lasts as long as webViewState stays the same, and each loading-state change goes to
  // WebErrorCollector.
  LaunchedEffect(webViewState) {
    snapshotFlow { webViewState.loadingState }
      .collect(WebErrorCollector(webViewState, eventsHandler))
  }
  WebView(
    state = webViewState,
    modifier = Modifier.fillMaxSize(),
    navigator = webViewNavigator,
    onCreated = { webView ->
      webView.settings.javaScriptEnabled = true
      webView.addJavascriptInterface(
        PaymentPageCallbacksJsAdapter(eventsHandlerWrapper),
        "AndroidBridge",
      )
    },
  )
}
