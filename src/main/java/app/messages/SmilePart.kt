/*
 * Smile message part whose length is that of its colon-wrapped name label.
 */
package app.messages

data class SmilePart(val id: String, val name: String) : MessagePart() {
    val label = ":$name:"
    override fun length(): Int = label.length

    override fun toString(): String = "Smile(id=$id, name=$name)"
}
