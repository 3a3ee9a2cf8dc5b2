/*
 * Returns one child of a VideoRestrictionView, chosen by kind: the background image, the text, the
 * icon or the title. Every branch calls view.l() before findViewById.
 */
package reflect.getter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import one.video.vk.ui.R
import one.video.vk.ui.views.VideoRestrictionView

class RestrictionViewProvider(private val view: VideoRestrictionView, private val kind: Int)
    : Function0<View?> {

    override fun invoke(): View? {
        return when (kind) {
            0 -> {
                view.l()
                view.findViewById<AppCompatImageView>(R.id.uiKitVideoRestrictionViewBackground)
            }
            1 -> {
                view.l()
                view.findViewById<TextView>(R.id.uiKitVideoRestrictionViewText)
            }
            // Width and height both come from the same call, VideoRestrictionView.k(view.N), so
            // the icon stays square. A view whose layoutParams is null is returned without being
            // resized.
            2 -> {
                view.l()
                (view.findViewById<View>(R.id.uiKitVideoRestrictionViewIcon) as AppCompatImageView).apply {
                    val width = VideoRestrictionView.k(view.N)
                    val height = VideoRestrictionView.k(view.N)
                    val params = layoutParams
                    // only touch the layout when the icon size actually changes
                    if (params != null && (width != params.width || height != params.height)) {
                        params.width = width
                        params.height = height
                        layoutParams = params
                    }
                }
            }
            else -> {
                // Kind 3 and any kind not listed above return the title TextView.
                view.l()
                view.findViewById<TextView>(R.id.uiKitVideoRestrictionViewTitle)
            }
        }
    }
}
