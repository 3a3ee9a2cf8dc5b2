/*
 * Finds a ValueEnum by its value string in declaration order; the first match wins, and null means
 * no match.
 */
package app.blog.model

object ValueLookup {
    fun fromValue(value: String): ValueEnum? {
        return ValueEnum.values().firstOrNull { it.value == value }
    }
}
