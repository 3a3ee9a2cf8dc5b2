/*
 * Opens one encrypted SharedPreferences file, "secret_prefs", when the object is built, using an
 * AES-256-GCM master key. Preference names are encrypted with AES-256-SIV and values with
 * AES-256-GCM. It also publishes a one-day duration in seconds.
 */
package app.secure

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import to.telnetor.android.App

class SecurePrefs(application: App) {
    @JvmField
    val prefs: SharedPreferences = run {
        val keyHandle = MasterKey.Builder(application).let {
            it.setKeyScheme(ENCRYPTION_SCHEME_KEY)
            it.build()
        }

        // SIV encryption is deterministic, so the same key name always encrypts the same way and
        // lookups by name still work.
        EncryptedSharedPreferences.create(
            application,
            "secret_prefs",
            keyHandle,
            APP_SECURE_APP_ID_SCHEME_SIV,
            APP_SECRET_DATA_SCHEME_GCM
        )
    }

    companion object {
        /**
         * One day in whole seconds is 86400.
         */
        @JvmField
        val cacheTtl: Long = 1.toDuration(DurationUnit.DAYS).inWholeSeconds
    }
}

private val ENCRYPTION_SCHEME_KEY = MasterKey.KeyScheme.AES256_GCM
private val APP_SECURE_APP_ID_SCHEME_SIV = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
private val APP_SECRET_DATA_SCHEME_GCM = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
