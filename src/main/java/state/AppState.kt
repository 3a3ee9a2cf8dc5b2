package state

/** Process-wide UI flags set by screens. */
object AppUiFlags {
    /** Set once a payment screen has been shown in this process. */
    @Volatile
    var paymentScreenShown: Boolean = false
}

fun appState(): AppUiFlags = AppUiFlags
