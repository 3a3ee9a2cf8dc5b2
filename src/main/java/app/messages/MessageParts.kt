package app.messages

/**
 * Appends [part] to a message being built: empty text is dropped and text that follows text is
 * joined into one [TextPart], so the list never holds two text parts in a row.
 */
fun MutableList<MessagePart>.addPart(part: MessagePart) {
    if (part is TextPart) {
        if (part.content.isEmpty()) return
        val last = lastOrNull()
        if (last is TextPart) {
            this[lastIndex] = TextPart(last.content + part.content)
            return
        }
    }
    add(part)
}
