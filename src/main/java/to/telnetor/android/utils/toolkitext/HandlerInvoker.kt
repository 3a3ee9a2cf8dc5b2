/*
 * Dispatches an event to a listener by calling its onStateChanged, ignoring sender and locale.
 */
package to.telnetor.android.utils.toolkitext

import events.EventInvoker

class HandlerInvoker(observer: MyAppStateObserver) : EventInvoker(observer) {

    override fun invoke(handler: Any?, sender: Any?, locale: Any?) {
        (handler as MyAppStateObserver.StateListener).onStateChanged()
    }
}
