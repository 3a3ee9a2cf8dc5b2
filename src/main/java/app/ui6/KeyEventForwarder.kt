/*
 * Adapts a Kotlin key handler to View.OnKeyListener. It passes the key code and event through, and
 * the handler's result tells the view whether the key was consumed.
 */
package app.ui6

import android.view.KeyEvent
import android.view.View

class KeyEventForwarder(
    val handler: (Int, KeyEvent) -> Boolean,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean =
        handler.invoke(keyCode, event!!)
}
