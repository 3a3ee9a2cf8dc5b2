/*
 * Name, email and message text for a support request.
 */
package app.blog.model

data class SupportAppeal(
    val name: String,
    val email: String,
    val text: String,
)
