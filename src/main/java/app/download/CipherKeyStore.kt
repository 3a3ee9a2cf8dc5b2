/*
 * Supplies one AES SecretKey per profile, kept as a Base64 string both in the profile's keyAlias
 * and in a per-profile key file in filesDir. The constructor resolves the key once, trying the
 * profile value, then the file, and otherwise generating a new key. It also writes the key file
 * whenever it is absent.
 */
package app.download

import android.util.Base64
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import java.io.File
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import to.telnetor.android.domain.models.ProfileV1

class CipherKeyStore(private val profile: ProfileV1) {

    private val random: SecureRandom = SecureRandom()

    private var keyBase64: String? = profile.keyAlias
        set(value) {
            field = value
            profile.apply { edit().use { keyAlias = value } }
        }

    val key: SecretKey

    init {
        val keyBase64PrefParsed = keyBase64
        val keyFile = File(AppHelpers.getApplicationInstance().filesDir, "key.${profile.id}.json")

        // The file is read only when the profile holds no key, and a report is sent before its
        // text becomes the key.
        if (keyBase64PrefParsed == null && keyFile.exists()) {
            val verbose = AppHelpers.getCurrentAppConfig().debug.checkFileAfterEncryption
            val dataStr = when {
                !verbose -> {
                    ""
                }

                else -> {
                    val file =
                        File(AppHelpers.getApplicationInstance().filesDir, "profile.${profile.id}.json")
                    if (!file.exists()) {
                        "File not exists"
                    } else {
                        file.readText()
                    }
                }
            }
            val e = Exception(
                "Cipher key restored from backup profile: ${profile.id}, alias:${profile.keyAlias}, key: " + keyFile.name + ", data: " + dataStr
            )
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)

            keyBase64 = keyFile.readText()
        }

        when {
            // isNullOrEmpty also treats an empty key file as no key, so a new 128-bit key replaces
            // it and goes to both stores.
            keyBase64.isNullOrEmpty() -> {
                val kGen = KeyGenerator.getInstance("AES")
                kGen.init(128)
                key = kGen.generateKey()

                keyBase64 = Base64.encodeToString(key.encoded, Base64.DEFAULT)
                keyFile.writeText(keyBase64!!)
            }

            else -> {
                val decodedKey = Base64.decode(keyBase64, Base64.DEFAULT)
                key = SecretKeySpec(decodedKey, "AES")
                // An existing file is left unchanged even if its text differs from the profile
                // value.
                if (!keyFile.exists()) {
                    keyFile.writeText(keyBase64!!)
                }
            }
        }

    }
}
