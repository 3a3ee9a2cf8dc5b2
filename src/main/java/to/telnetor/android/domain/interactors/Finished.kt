/*
 * Wraps a Result as a VideoStreamTarget, and equality follows the wrapped Result.
 */
package to.telnetor.android.domain.interactors

data class Finished(val result: Result<Any?>) : VideoStreamTarget
