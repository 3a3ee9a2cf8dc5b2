/*
 * A shared callback with no arguments that does nothing when invoked.
 */
package to.telnetor.android.ui.post.screens

private object CommentsBlockingNoOpAction : () -> Unit {
	override fun invoke() = Unit
}
