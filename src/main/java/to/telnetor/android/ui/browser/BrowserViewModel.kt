/*
 * Turns browser events handed to this view model into requests to open a URL. Each value is cast
 * to BrowserEvent, and its url is wrapped in an OpenUrlEvent and offered to a conflated channel
 * that the screen collects as eventFlow.
 */
package to.telnetor.android.ui.browser

import browserevents.BrowserEvent
import browserevents.OpenUrlEvent
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import to.telnetor.android.domain.interactors.WebSessionCookies
import to.telnetor.android.ui.BaseViewModel

class BrowserViewModel : BaseViewModel(), EventHandler {

   private val cookies: WebSessionCookies = AppHelpers.getApplicationInstance().appComponent.webSessionCookies

   /**
    * Conflated: a newer URL replaces one that has not yet been collected.
    */
   private val events = Channel<OpenUrlEvent>(Channel.CONFLATED)
   val eventFlow: Flow<OpenUrlEvent> = events.receiveAsFlow()

   override fun handle(value: Any?) = sendEvent(value as BrowserEvent)


   fun sendEvent(event: BrowserEvent) {
      when (event) {
         is BrowserEvent -> {
            events.trySend(OpenUrlEvent(event.url))
         }
      }
   }
}
