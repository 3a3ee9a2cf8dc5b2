package display

import android.content.Context
import android.util.Size

/** The screen size in pixels of the given context's current configuration. */
class ScreenMetrics(context: Context) {
    val size: Size = context.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }
}
