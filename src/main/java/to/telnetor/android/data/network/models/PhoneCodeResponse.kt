/*
 * Wraps one phone code, its expiry and phone number inside a nested phoneCode object.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PhoneCodeResponse(
    val phoneCode: PhoneCode,
) {
    @Keep
    data class PhoneCode(
        val code: String,
        val expiresIn: Long,
        val phone: String,
    )
}
