/*
 * Receives SMS Retriever broadcasts and publishes the first six-digit run found in a successfully
 * retrieved message. onReceive first checks the action, then reads the Status extra. It scans the
 * message text only when that status is SUCCESS. Observers collect smsCodeFlow, which starts as an
 * empty string and keeps the last code found.
 */
package to.telnetor.android.domain.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SMSBroadcastReceiver : BroadcastReceiver() {

    /**
     * find() takes the first match anywhere in the text, so "Code 1234567" yields "123456".
     */
    val codePattern: Pattern = Pattern.compile("\\d{6}")

    val smsCodeState = MutableStateFlow("")
    /**
     * The empty initial value means no code yet. Because StateFlow conflates equal values,
     * receiving the same code again does not re-emit.
     */
    val smsCodeFlow = smsCodeState.asStateFlow()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent?.extras
            val smsRetrieverStatus = extras?.let { nonNullExtras ->
                try {
                    // The typed getParcelable overload exists only from API 33. Older versions use
                    // the untyped call, and the safe cast turns a wrong type into null.
                    if (Build.VERSION.SDK_INT >= 33) {
                        nonNullExtras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
                    } else {
                        nonNullExtras.getParcelable<Parcelable>(SmsRetriever.EXTRA_STATUS) as? Status
                    }
                } catch (e: Exception) {
                    // A failure while reading the status counts as a missing status, so the
                    // broadcast is ignored.
                    null
                }
            }
            if (smsRetrieverStatus?.statusCode == CommonStatusCodes.SUCCESS) {
                // Get SMS message contents
                val consentIntent = intent?.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                val code = runCatching {
                    val matcher = codePattern.matcher(consentIntent.orEmpty())
                    if (matcher.find())
                        matcher.group()
                    else
                        null
                }.getOrNull()

                // A message without a code never overwrites a code published earlier.
                if (!code.isNullOrEmpty()) {
                    smsCodeState.update { code }
                }
            }
        }
    }
}
