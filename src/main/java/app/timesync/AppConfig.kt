package app.timesync

/**
 * Getters only; callers cannot change configuration through this interface.
 * (Kotlin form of AppConfig.java: Kotlin enums such as app.server.ApiEnvironment implement it with
 * properties, which a Java getter interface does not allow.)
 */
interface AppConfig {
    val canResizeImage: Boolean

    val pririnexUri: String

    val clientApi: String
}
