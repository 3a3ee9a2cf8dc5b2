/*
 * An interactor action with an optional deletion time and a removing flag.
 */
package to.telnetor.android.domain.interactors

data class DeletionScheduled(
    val deleteTime: Long?,
    val isRemoving: Boolean
) : InteractorAction
