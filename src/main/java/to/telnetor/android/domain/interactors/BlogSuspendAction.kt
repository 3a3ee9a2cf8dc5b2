/*
 * Wraps a suspending block so it can be called like a function.
 */
package to.telnetor.android.domain.interactors

internal class BlogSuspendAction(private val block: SuspendBlock) {

    suspend operator fun invoke() = block()
}
