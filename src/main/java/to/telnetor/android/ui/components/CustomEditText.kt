/*
 * Extends the AppCompat edit text with hooks a host can set. Key presses go to onKeyCallback
 * first, a released back key is reported before the input method handles it, and each selection
 * change is forwarded after the base class has recorded it.
 */
package to.telnetor.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs, 0) {

    var onSelectionChangedCallback: ((Int, Int) -> Unit)? = null

    var onBackEventCallback: (() -> Unit)? = null

    var programmaticChange: Boolean = false

    var onKeyCallback: ((keyCode: Int, event: KeyEvent) -> Boolean)? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The callback consumes the key only when it returns true; a null callback or a false
        // result falls through to the default handling.
        return if (onKeyCallback?.invoke(keyCode, event) == true) true else super.onKeyDown(keyCode, event)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP is matched, so one press fires the callback once, and super still runs,
        // so the back key keeps its normal effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackEventCallback?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChangedCallback?.invoke(selStart, selEnd)
    }
}
