/*
 * Reports true when the target differs from the value, null included.
 */
package to.telnetor.android.domain.interactors

private fun changedStateFilterCoroutine(it: VideoStreamTarget, value: VideoStreamTarget?): Boolean {
    return it != value
}
