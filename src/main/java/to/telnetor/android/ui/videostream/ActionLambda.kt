package to.telnetor.android.ui.videostream

import android.view.KeyEvent
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * kind picks the branch and how target, p1 and p2 are cast; a mismatch throws ClassCastException.
 * Kind 0 reports a text selection change; any other kind hides the keyboard on Enter.
 */
class ActionLambda(
    private val kind: Int,
    private val target: Any,
) : Function2<Any?, Any?, Any> {

    /**
     * extra is ignored; only kind and target are kept.
     */
    constructor(target: Any, extra: Int, kind: Int) : this(kind, target)

    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (kind) {
            0 -> {
                (target as (SelectionChanged) -> Unit).invoke(SelectionChanged(p1 as Int, p2 as Int))
                Unit
            }
            else -> {
                val activity = target as FragmentActivity
                val keyCode = p1 as Int
                val event = p2 as KeyEvent
                // Pressing Enter hides the soft keyboard.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    val window = activity.window
                    // The compat controller picks its implementation by API level (35+, 30-34, below 30).
                    val windowController = WindowInsetsControllerCompat(window, window.decorView)
                    windowController.hide(WindowInsetsCompat.Type.ime())
                    true
                } else false
            }
        }
    }
}
