/*
 * An image-loader target with no real view: each delivered drawable is published into
 * drawableState for Compose to collect. Sampled results crossfade over 500 ms from the image shown
 * before. A single tag slot is kept regardless of key, and the target reports itself as not
 * reusable.
 */
package to.telnetor.android.utils.toolkitext

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import images.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.utils.coroutines.ContextCoroutineScope
import transitions.CrossfadeDrawable

class PhotoComposeTarget(private val context: App, key: String) : ImageRequest.Target<Any>(key) {

    /**
     * Shared by every key passed to getTag and setTag.
     */
    private var tag: Any? = null

    val drawableState = MutableStateFlow<Drawable?>(null)

    override fun applyDrawable(request: ImageRequest<Any>, view: Any, drawable: Drawable?, isSampled: Boolean) {

        // Crossfade from the current drawable (or a transparent one) to the new one.
        val finalDrawable = if (isSampled && drawable != null) {
            val prev = drawableState.value.let { prev ->
                when (prev) {
                    // With nothing shown yet, the fade starts from a transparent colour.
                    null -> ColorDrawable(0)
                    is CrossfadeDrawable -> prev.startDrawable
                    else -> prev
                }
            }
            CrossfadeDrawable(prev, drawable).apply {
                duration = 500
                startTime = SystemClock.uptimeMillis()
                invalidateSelf()
            }
        } else {
            drawable
        }

        // A null drawable leaves the current state unchanged.
        finalDrawable?.let {
            // The state is written on the main dispatcher. With immediate, this happens at once
            // when already on the main thread.
            ContextCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch { drawableState.value = it }
        }
    }

    override fun getTag(key: Any): Any? = tag

    override fun setTag(key: Any, tag: String?) {
        this.tag = tag
    }

    override fun getContext(view: Any): Context = context

    override fun isReusable(): Boolean = false

}
