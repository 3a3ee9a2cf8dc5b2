package to.telnetor.android.ui

/** Load state of a screen's data. */
sealed class ScreenState {
    object Idle : ScreenState()

    object Loading : ScreenState()

    data class Error(val error: Throwable) : ScreenState()

    object Loaded : ScreenState()
}
