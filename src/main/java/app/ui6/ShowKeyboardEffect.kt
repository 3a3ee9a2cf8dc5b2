/*
 * When requestFocus is set, asks the input method to show the soft keyboard for the edit text held
 * in fieldRef, then calls onShown. Otherwise it does nothing.
 */
package app.ui6

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.components.CustomEditText

class ShowKeyboardEffect(
    val requestFocus: Boolean,
    val onShown: () -> Unit,
    val fieldRef: MutableState<CustomEditText?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (requestFocus) {
            // If no view has been stored yet, the keyboard request is skipped, but onShown is
            // still called.
            fieldRef.value?.let { view ->
                try {
                    // Any exception from the service lookup, the cast or the request is printed
                    // and swallowed, so onShown still runs.
                    val imm = view.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            onShown()
        }
    }
}
