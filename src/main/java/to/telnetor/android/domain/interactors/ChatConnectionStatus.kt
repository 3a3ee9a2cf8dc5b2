package to.telnetor.android.domain.interactors

/** The stream chat's connection as the stream screen shows it; IDLE before any connection. */
enum class ChatConnectionStatus {
    IDLE,
}
