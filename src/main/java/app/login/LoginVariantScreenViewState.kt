package app.login

import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import to.telnetor.android.ui.ScreenState

/**
 * Items may be null entries.
 */
data class LoginVariantScreenViewState(
    val items: List<LoginVariantButtonState?>,
    val subState: SubState,
    val authSubState: SubState,
) {
    /** The buttons to draw; null entries are left out. */
    val variants: List<LoginVariant>
        get() = items.filterNotNull().map { it.toLoginVariant() }

    /** Load state of the buttons. */
    val loading: ScreenState
        get() = subState.toScreenState()

    /** State of a running sign-in (Loading while a provider's answer is exchanged for tokens). */
    val status: ScreenState
        get() = authSubState.toScreenState()
}

private fun SubState.toScreenState(): ScreenState = when (this) {
    EmptyList -> ScreenState.Loading
    is ErrorResult -> ScreenState.Error(cause)
    is ChatMessageResult<*> -> ScreenState.Loaded
}
