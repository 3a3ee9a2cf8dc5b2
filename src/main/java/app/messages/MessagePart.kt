package app.messages

/**
 * One piece of a message's text: plain text, a smile or a link. length() is how many characters
 * the piece takes in the text, which the splitter uses to map offsets to pieces.
 */
sealed class MessagePart {
    abstract fun length(): Int
}
