/*
 * Runs the given suspending request and returns its result unchanged.
 */
package to.telnetor.android.domain.interactors.postcomments

private suspend inline fun <T> requestCallResponse(crossinline requestCall: suspend () -> T): T =
    requestCall()
