package to.telnetor.android.domain.interactors

import to.telnetor.android.data.network.models.ServerErrorBody

/** The account deletion request is being sent. */
object DeletionLoading : InteractorAction

/** The deletion request failed; [error] is the server's error body, null for a failed exchange. */
data class DeletionError(val error: ServerErrorBody?) : InteractorAction
