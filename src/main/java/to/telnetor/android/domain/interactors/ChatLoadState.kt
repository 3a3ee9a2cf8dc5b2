package to.telnetor.android.domain.interactors

/**
 * The first load of a stream chat: idle (not requested yet), finished with its result, or
 * unavailable (the chat cannot be loaded).
 */
sealed interface ChatLoadState

object ChatLoadIdle : ChatLoadState

data class ChatLoadFinished(val result: Result<Unit>) : ChatLoadState

object ChatLoadUnavailable : ChatLoadState
