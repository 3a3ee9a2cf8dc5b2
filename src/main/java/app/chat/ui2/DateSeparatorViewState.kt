/*
 * Holds a date separator's key and its display date, and uses the key as its label. Equality and
 * hash use both fields, so separators with the same key but different dates are not equal.
 */
package app.chat.ui2

import app.chat.event.Labeled

class DateSeparatorViewState(
    val key: String,
    val date: String,
) : Labeled
{
    override fun getLabel(): String = key
    override fun toString(): String = "ChatItemDateSeparatorViewState(key=$key, date=$date)"
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DateSeparatorViewState) return false
        if (key != other.key) return false
        if (date != other.date) return false
        return true
    }
    override fun hashCode(): Int
    {
        var result = key.hashCode()
        // For example, a key hash of 1 and a date hash of 2 give 31 * 1 + 2 = 33.
        result = 31 * result + date.hashCode()
        return result
    }
}
