package app.photo

import I2.StatsConfig
import Ve.toPixels
import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.ui.helpers.AppHelpers
import to.telnetor.android.R

// Moved out of PostTextBuilder (nothing calls it yet; StatsConfig/toPixels are names of another
// build's screen metrics).
fun truncateText(
    context: Context,
    text: StringBuilder,
    maxLines: Int,
): Pair<String, Int> {

    val textStyle = TextPaint().apply {
        val sizePx = 20F
        this.textSize = toPixels(context, sizePx)
    }

    val screenMetrics = AppHelpers.getScreenMetrics()
    // The cast throws unless stats is a StatsConfig.
    val screenWidth = (screenMetrics.stats as StatsConfig).width

    // The wrap width is the screen width less four paddings. For example, 1080 px with 16 px
    // padding lays out at 1016 px.
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, textStyle, (screenWidth - (screenMetrics.padding * 4)))
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setEllipsize(TextUtils.TruncateAt.END)
        .setIncludePad(false)
        .build()

    val visibleLines: Int

    val ellipsis: String

    val display = if (layout.lineCount > maxLines) {
        ellipsis = context.getString(R.string.ellipsis)
        // This cuts at the end offset of the line with index maxLines - 1. Stepping back by the
        // ellipsis length lets the suffix replace the last characters: end 120 with a one-char
        // ellipsis keeps 119 chars plus the ellipsis.
        val endOffset = layout.getLineEnd(maxLines - 1)
        // If that step back would reach 0 or below, the full end offset is kept.
        val buf = (endOffset - ellipsis.length).let { if (it > 0) it else endOffset }
        visibleLines = maxLines
        layout.text
            .subSequence(0, buf)
            .toString() + ellipsis
    } else {
        visibleLines = layout.lineCount
        layout.text.toString()
    }

    // The second value is the number of lines shown, never more than maxLines.
    return Pair(display, visibleLines)
}
