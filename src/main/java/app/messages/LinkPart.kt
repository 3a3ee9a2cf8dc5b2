/*
 * Link message part whose length is its raw text's character count.
 */
package app.messages

data class LinkPart(val content: String) : MessagePart() {
    override fun length(): Int = content.length

    override fun toString(): String = "Link(content=$content)"
}
