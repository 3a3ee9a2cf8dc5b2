/*
 * Keeps a dialog's visibility and payload in Compose state, so composables that read them
 * recompose when they change, and draws a centred spinner for dialog bodies. The setters are
 * private, so callers change the state only through show and dismiss.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors

// Visibility of a confirm dialog plus the payload it was shown for.
class DialogState<T> {
    var visible: Boolean by mutableStateOf(false)
        private set
    /**
     * Null before the first show and after dismiss, and also while visible if show was called
     * without an argument.
     */
    var data: T? by mutableStateOf(null)
        private set

    /**
     * Data defaults to null, so show() with no argument also clears any earlier payload.
     */
    fun show(data: T? = null) {
        this.data = data
        visible = true
    }

    fun dismiss() {
        visible = false
        data = null
    }
}

// The spinner shown by ProgressDialog: 44 dp, centred across the dialog width.
@Composable
fun DialogLoading() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(44.dp),
            color = ThemeColors.progressIndicator
        )
    }
}
