/*
 * Wraps a string, with toString returning the bare value instead of the data-class form
 * NamedString(value=...).
 */
package app.core

data class NamedString(val value: String) {
    override fun toString(): String = value
}
