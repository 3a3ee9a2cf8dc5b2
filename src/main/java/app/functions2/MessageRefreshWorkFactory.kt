/*
 * Hands out a fresh WorkManager one-time request builder for MessageRefreshWork each time it is
 * invoked, through a shared instance.
 */
package app.functions2

import androidx.work.OneTimeWorkRequest
import to.telnetor.android.domain.work.message.MessageRefreshWork

class MessageRefreshWorkFactory : () -> OneTimeWorkRequest.Builder {

    override fun invoke(): OneTimeWorkRequest.Builder {
        return OneTimeWorkRequest.Builder(MessageRefreshWork::class.java)
    }

    companion object {
        @JvmField
        val INSTANCE = MessageRefreshWorkFactory()
    }
}
