package to.telnetor.android.ui.videostream

/** Why the stream chat should reload its messages. */
sealed interface ChatReloadSignal

/** The chat socket connected again. */
object ChatReloadOnReconnect : ChatReloadSignal

/** The screen came back to the foreground. */
object ChatReloadOnResume : ChatReloadSignal
