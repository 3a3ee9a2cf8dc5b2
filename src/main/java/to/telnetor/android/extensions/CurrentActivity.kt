package to.telnetor.android.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity

/** The FragmentActivity the composition runs in (the context's wrappers are looked through). */
@Composable
fun currentFragmentActivity(): FragmentActivity {
    var context: Context = LocalContext.current
    while (context !is FragmentActivity) {
        context = (context as? ContextWrapper)?.baseContext
            ?: throw IllegalStateException("no FragmentActivity in the context")
    }
    return context
}
