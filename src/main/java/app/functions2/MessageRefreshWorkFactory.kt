package app.functions2

import app.worker.OneTimeRequestBuilder
import to.telnetor.android.domain.work.message.MessageRefreshWork

class MessageRefreshWorkFactory : () -> OneTimeRequestBuilder {

    /**
     * Each call builds a new one-time request for MessageRefreshWork.
     */
    override fun invoke(): OneTimeRequestBuilder {
        return OneTimeRequestBuilder(MessageRefreshWork::class.java)
    }

    companion object {
        /**
         * Shared stateless instance.
         */
        @JvmField
        val INSTANCE = MessageRefreshWorkFactory()
    }
}
