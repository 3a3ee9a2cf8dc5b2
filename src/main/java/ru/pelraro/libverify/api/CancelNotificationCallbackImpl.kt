/*
 * Receives the outcome of a notification cancel and hands it to h_2.D2, along with the server
 * message this callback was created for.
 */
package ru.pelraro.libverify.api

import kotlin.jvm.internal.h_2
import ru.pelraro.libverify.notification.cancel.CancelNotificationResult
import ru.pelraro.libverify.notification.cancel.NotificationCancelCallback
import ru.pelraro.libverify.gcm.ServerNotificationMessage

internal class CancelNotificationCallbackImpl(
    private val message: ServerNotificationMessage
) : NotificationCancelCallback {

    override fun onResult(result: CancelNotificationResult) {
        h_2.D2(TAG, "post cancel notification result %s for %s ", result, message)
    }

    internal companion object {
        /**
         * Fixed tag passed along with every result this callback reports.
         */
        private const val TAG = "VerificationApi"
    }

}
