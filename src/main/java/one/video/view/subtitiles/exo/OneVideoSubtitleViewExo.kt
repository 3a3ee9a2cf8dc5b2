/*
 * Wraps a media3 SubtitleView inside a BaseSubtitleView, sized to the full width and its content's
 * height. The inner view is styled with the base class's default text and background colors.
 * Render items go to the base class first, and then only the CueParcel items have their cues shown
 * by the inner view.
 */
package one.video.view.subtitiles.exo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import app.compat.BaseSubtitleView
import app.cue.CueParcel
import app.text.TextParcel

internal class OneVideoSubtitleViewExo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseSubtitleView(context, attrs) {
    private val subtitleView = SubtitleView(context, attrs).apply {
        // Gives the inner view an id at runtime because it is created in code, not inflated from a
        // layout.
        id = ViewCompat.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        setPadding(0, 0, 0, 0)
        addView(subtitleView)

        // The style takes its text and background colors from the base class and passes no
        // typeface.
        subtitleView.setStyle(
            CaptionStyleCompat(
                defaultTextColor,
                defaultBackgroundColor,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                null,
            )
        )
    }

    override fun setRenderItems(items: List<TextParcel>?) {
        super.setRenderItems(items)
        // Items that are not CueParcel are dropped, and a null list passes null on to setCues.
        subtitleView.setCues(items?.filterIsInstance<CueParcel>()?.map { it.cue })
    }
}
