package limits

import app.messages.MessagePart
import app.messages.TextPart

/** Keeps a message within a number of characters, counted as the parts' length(). */
object PartsLimiter {
    /**
     * The parts that fit in [maxLength]: the text part that crosses the limit is cut there, and a
     * smile or link that does not fit whole is dropped with everything after it.
     */
    fun limit(maxLength: Int, parts: List<MessagePart>): List<MessagePart> {
        val limited = mutableListOf<MessagePart>()
        var length = 0
        for (part in parts) {
            val left = maxLength - length
            if (part.length() <= left) {
                limited.add(part)
                length += part.length()
                continue
            }
            if (part is TextPart && left > 0) {
                limited.add(TextPart(part.content.substring(0, left)))
            }
            break
        }
        return limited
    }
}
