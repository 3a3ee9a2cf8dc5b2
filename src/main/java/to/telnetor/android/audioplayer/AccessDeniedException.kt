/*
 * Module-internal exception that carries only a message string.
 */
package to.telnetor.android.audioplayer

internal class AccessDeniedException(message: String) : Exception(message)
