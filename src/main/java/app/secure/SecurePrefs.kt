package app.secure

import common.ForeignKeyUtils
import crypto.EncryptedPrefs
import crypto.KeyEncryptionScheme
import crypto.MasterKeyScheme
import crypto.ValueEncryptionScheme
import keys.MasterKeyBuilder
import time.Duration
import time.DurationUnit
import to.telnetor.android.App

class SecurePrefs(application: App) {
    @JvmField
    val prefs: EncryptedPrefs = run {
        // The master key uses AES256-GCM and must exist before the prefs file is created, because
        // create takes its handle.
        val keyHandle = MasterKeyBuilder(application).let {
            it.setKeyScheme(ENCRYPTION_SCHEME_KEY)
            it.buildKeyHandle()
        }

        // Names are encrypted with AES256-SIV, which is deterministic, so the same name always
        // maps to the same stored entry. Values use AES256-GCM.
        EncryptedPrefs.create(
            application,
            "secret_prefs",
            keyHandle,
            APP_SECURE_APP_ID_SCHEME_SIV,
            APP_SECRET_DATA_SCHEME_GCM
        )
    }

    companion object {
        /**
         * One day in whole seconds: 86400.
         */
        @JvmField
        val cacheTtl: Long = Duration.inWholeSeconds(ForeignKeyUtils.toDuration(1, DurationUnit.DAYS))
    }
}

private val ENCRYPTION_SCHEME_KEY = MasterKeyScheme.AES256_GCM
private val APP_SECURE_APP_ID_SCHEME_SIV = KeyEncryptionScheme.AES256_SIV
private val APP_SECRET_DATA_SCHEME_GCM = ValueEncryptionScheme.AES256_GCM
