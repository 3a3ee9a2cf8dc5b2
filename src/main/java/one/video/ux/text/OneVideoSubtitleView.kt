/*
 * Shows subtitles by wrapping a media3 SubtitleView that fills the width. It is styled with white
 * text on the default subtitle background, with a transparent window and no edge. Every item list
 * that reaches setRenderItems is turned into cues on the inner view.
 */
package one.video.ux.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import one.video.player.model.text.SubtitleRenderItem

class OneVideoSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSubtitleView(context, attrs, defStyleAttr) {
    protected val subtitleView = SubtitleView(context, attrs).also {
        it.id = ViewCompat.generateViewId()
    }.also {
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    init {
        setPadding(0, 0, 0, 0)
        addView(subtitleView)
        // The arguments are foreground, background, window color, edge type, edge color and
        // typeface. A null typeface keeps the default.
        subtitleView.setStyle(
            CaptionStyleCompat(
                defaultTextColor,
                defaultBackgroundColor,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                null
            )
        )
    }

    override fun setRenderItems(list: List<SubtitleRenderItem>?) {
        // Called first so the base class still records the items for saving state.
        super.setRenderItems(list)
        // Each item contributes its cue. A null list passes null, which SubtitleView treats as no
        // cues.
        subtitleView.setCues(list?.map { it.cue })
    }
}
