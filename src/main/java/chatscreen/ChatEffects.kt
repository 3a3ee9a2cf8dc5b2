package chatscreen

import app.chat.event.SubscriptionAction

/** No effect pending (statusBarStyleCoroutine returns without reporting it handled). */
object Idle : SubscriptionAction()

/** Hides the keyboard. */
object HideBars : SubscriptionAction()
