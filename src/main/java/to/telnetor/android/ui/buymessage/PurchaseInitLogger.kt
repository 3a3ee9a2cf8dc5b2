/*
 * Sends the Chat.In.Purchase.Init event via logEvent on the object c_2.Y() returns.
 */
package to.telnetor.android.ui.buymessage

import com.facebook.appevents.cloudbridge.c_2

fun logPurchaseInit() {
    c_2.Y().logEvent("Chat.In.Purchase.Init")
}
