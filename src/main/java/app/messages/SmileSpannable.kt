/*
 * Builds one styled text for a view from a message's parts. Text and link parts are appended as
 * plain characters, and each smile's label is appended and covered by a SmileSpan that is 24sp, in
 * pixels, on each side.
 */
package app.messages

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import app.ui.helpers.AppHelpers

object SmileSpannable {
    // Размер смайла в пикселях (24sp)
    val spanHeightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        24f,
        AppHelpers.getApplicationInstance().resources.displayMetrics
    ).toInt()

    fun buildSpannable(units: List<MessagePart>): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        units.forEach { message ->
            when (message) {
                is TextPart -> spannable.append(message.content)
                is LinkPart -> spannable.append(message.content)
                is SmilePart -> {
                    // start is where the label begins. For example, after "Hi " it is 3, so a
                    // two-character label ":)" gets a span over offsets 3 to 5, and text added
                    // later at either edge stays outside it.
                    val start = spannable.length
                    spannable.append(message.label)
                    val span = SmileSpan(
                        context = AppHelpers.getApplicationInstance(),
                        id = message.id,
                        width = spanHeightPx,
                        height = spanHeightPx
                    )
                    spannable.setSpan(span, start, start + message.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannable
    }
}
