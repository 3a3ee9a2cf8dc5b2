/*
 * Handles two broadcast actions: one marks a chat's push as shown on a background coroutine, and
 * the other copies a verification code from the intent to the clipboard. Any other action does
 * nothing.
 */
package to.telnetor.android.domain.work.message.push

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

class PushMessageBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is reported through the crash reporter's default filter, and the broadcast
        // is otherwise ignored.
        if (intent == null) {
            CrashReporter.reportWithFilter(NullPointerException("intent == null"), CrashReporter.defaultFilter)
            return
        }
        when (intent.action) {
            "to.telnetor.ACTION_CHAT_MARK_PUSH_SHOWN" -> {
                val chatId = intent.getStringExtra("EXTRA_CHAT_ID")
                if (chatId != null) {
                    // goAsync keeps the broadcast pending after onReceive returns, so the database
                    // lookup can run in the application scope; finish has to be called on every
                    // path.
                    val pendingResult = goAsync()
                    // Read here, before the coroutine starts, while the receiver is still inside
                    // onReceive.
                    val orderedBroadcast = isOrderedBroadcast
                    AppHelpers.getApplicationInstance().appScope.launch(AppSchedulers.background) {
                        try {
                            // EXTRA_CHAT_ID is looked up as the chat's server id; a chat not stored here is skipped.
                            AppHelpers.getAppDatabase().chatDao().findByServerId(chatId)
                                ?.let { AppHelpers.getChatsInteractor().markPushShown(it) }
                        } finally {
                            // This runs in finally, so the broadcast is finished even when the
                            // lookup or the marking throws; only ordered broadcasts carry a result
                            // code.
                            if (orderedBroadcast) {
                                pendingResult.resultCode = Activity.RESULT_OK
                            }
                            pendingResult.finish()
                        }
                    }
                }
            }
            "to.telnetor.ACTION_CHAT_MESSAGE_COPY_CODE" -> {
                // Logged before the extra is checked, so a copy tap without a code is still
                // counted.
                AppHelpers.getDiagnosticsLogger().logEvent("Verification.Code.Push.Copy")
                val code = intent.getStringExtra("EXTRA_CODE")
                if (code != null) {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(code, code)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
