/*
 * An empty exception type with no message, cause or extra state. Only its class carries meaning.
 */
package to.telnetor.android.domain.interactors.author

internal class AuthorBannedException : Exception()
