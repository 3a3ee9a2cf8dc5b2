/*
 * Plain text message part whose length is its character count.
 */
package app.messages

data class TextPart(val content: String) : MessagePart() {
    override fun length() = content.length

    override fun toString(): String = "Text(content=$content)"
}
