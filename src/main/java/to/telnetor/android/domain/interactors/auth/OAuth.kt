/*
 * Describes each supported sign-in provider by its AuthType, client id, requested scopes, redirect
 * URI and authorization endpoint. Client ids and most redirect URIs are getters over oauthConfigs,
 * so each read reflects the current online config rather than a value fixed when the enum was
 * created. Google and Youtube build their redirect URI locally instead, and both use Google's
 * authType, so the two produce the same URI. STATE is a constant shared by all providers.
 */
package to.telnetor.android.domain.interactors.auth

import android.net.Uri
import globals.appConfig
import to.telnetor.android.core.configs.TelnetorConfig
import to.telnetor.android.ui.login.models.AuthType

enum class OAuth(val authType: AuthType) {
    VK(AuthType.VK) {
        override val clientId: String
            get() = oauthConfigs.vkId.clientId
        override val scopes = listOf("email")
        override val redirectUri: String
            get() = oauthConfigs.vkId.redirectUri
        override val serviceUri: String
            get() = "https://oauth.vk.com/authorize"
    },
    Mail(AuthType.MAIL) {
        override val clientId: String
            get() = oauthConfigs.mail.clientId
        override val scopes: List<String> = listOf()
        override val redirectUri: String
            get() = oauthConfigs.mail.redirectUri
        override val serviceUri: String
            get() = "https://connect.pelraro.ru/oauth/authorize"
    },
    OK(AuthType.OK) {
        override val clientId: String
            get() = oauthConfigs.ok.clientId
        override val scopes: List<String> = listOf("GET_EMAIL")
        override val redirectUri: String
            get() = oauthConfigs.ok.redirectUri
        override val serviceUri: String
            get() = "https://connect.ok.ru/oauth/authorize"
    },
    Google(AuthType.GOOGLE) {
        override val clientId: String
            get() = oauthConfigs.google.clientId
        override val scopes: List<String> = listOf("profile", "email")
        // The built URI has the app's custom scheme, no authority, and a path of oauth2redirect
        // followed by this provider's lowercased authType name.
        override val redirectUri: String
            get() = Uri.Builder().scheme("to.telnetor.mobile").appendPath("oauth2redirect").appendPath(authType.name.lowercase()).build().toString()
        override val serviceUri: String
            get() = "https://accounts.google.com/o/oauth2/v2/auth"
    },
    Youtube(AuthType.YOUTUBE) {
        override val clientId: String
            get() = oauthConfigs.youtube.clientId
        // Requests the same two scopes as Google, plus a read-only YouTube scope.
        override val scopes: List<String> = listOf("profile", "email", "https://www.googleapis.com/auth/youtube.readonly")
        override val redirectUri: String
            get() = Uri.Builder().scheme("to.telnetor.mobile").appendPath("oauth2redirect").appendPath(Google.authType.name.lowercase()).build().toString()
        override val serviceUri: String
            get() = "https://accounts.google.com/o/oauth2/v2/auth"
    },
    Twitch(AuthType.TWITCH) {
        override val clientId: String
            get() = oauthConfigs.twitch.clientId
        override val scopes: List<String> = listOf("user:read:email")
        override val redirectUri: String
            get() = oauthConfigs.twitch.redirectUri
        override val serviceUri: String
            get() = "https://id.twitch.tv/oauth2/authorize"
    };

    /**
     * Each constant must supply these four values. Scopes are stored per constant, while the other
     * three are computed on each read.
     */
    abstract val clientId: String
    abstract val scopes: List<String>
    abstract val redirectUri: String
    abstract val serviceUri: String

    companion object {
        const val STATE = "state"
    }
}

/** The providers' client ids and redirect URIs, from the online config. */
private val oauthConfigs: TelnetorConfig
    get() = appConfig.onlineConfigCurrentVersion.login.config
