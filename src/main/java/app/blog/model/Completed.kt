/*
 * An Outcome wrapping a Kotlin Result whose success value may be of any type or null.
 */
package app.blog.model

data class Completed(
    val result: Result<Any?>
) : Outcome()
