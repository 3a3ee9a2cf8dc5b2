package app.messages

import android.text.SpannableStringBuilder

/**
 * The text a message's parts make, each smile as its label (":name:"); SmileSpannable draws the
 * smiles as images from SmileCatalog instead.
 */
fun List<MessagePart>.toLabelText(): SpannableStringBuilder {
    val text = SpannableStringBuilder()
    forEach { part ->
        when (part) {
            is TextPart -> text.append(part.content)
            is SmilePart -> text.append(part.label)
            is LinkPart -> text.append(part.content)
        }
    }
    return text
}
