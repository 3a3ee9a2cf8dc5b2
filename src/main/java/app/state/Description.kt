/*
 * Pairs description text with a flag that marks it as an error.
 */
package app.state

data class Description(
    val text: String,
    val isError: Boolean,
)
