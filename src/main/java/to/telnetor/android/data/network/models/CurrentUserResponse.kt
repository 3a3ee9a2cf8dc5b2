package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class CurrentUserResponse(
    val id: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val isBlogger: Boolean = false,
    val blogUrl: String = "",
    val email: String? = null,
    val defaultCurrency: String = "RUB",
    val authSource: AuthSourceResponse = AuthSourceResponse(),
    val counts: Counts = Counts(0, emptyList(), 0),
    val isPaymentsEnabled: Boolean = false,
    val locale: String = "",
    val isScheduledForDeletion: Boolean = false,
    val scheduledDeletionTime: Long? = null,
    val hasSubscriptions: Boolean = false,
    val webSocket: WebSocket = WebSocket(),
    val dialogSettings: DialogSettings? = null,
    val blog: BlogResponse? = null,
) {

    @Keep
    data class WebSocket(
        val dialogs: String = "",
        val channel: String = "",
    )

    /**
     * These fields have no defaults, so the outer default supplies zero counts and an empty
     * per-type list.
     */
    @Keep
    data class Counts(
        val unreadStandaloneNotify: Int,
        val standaloneNotify: List<ByType>,
        val unreadMsg: Int,
    ) {

        @Keep
        data class ByType(
            val type: String,
            val unread: Int,
        )
    }

    @Keep
    data class DialogSettings(
        val sendMsgLevelId: Long,
        val canSendAll: Boolean,
        val canSendMyAuthors: Boolean,
        val canSendDonation: Boolean,
        val canSendSubscribers: Boolean,
        val canSendPaidSubscribers: Boolean,
    )

    @Keep
    data class BlogResponse(
        val currency: String,
    )
}
