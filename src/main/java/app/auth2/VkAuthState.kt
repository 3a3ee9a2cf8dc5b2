package app.auth2

import app.auth.vk.VkAuthProvider

/** The PKCE state value: the platform and this install's device id, e.g. "android--<id>". */
internal fun buildDeviceKey(provider: VkAuthProvider): String = "android--${provider.config.deviceId}"

/** Drops the saved sign-in state (the code verifier). */
internal fun clearPrefs(provider: VkAuthProvider) {
    provider.prefs.edit().clear().apply()
}
