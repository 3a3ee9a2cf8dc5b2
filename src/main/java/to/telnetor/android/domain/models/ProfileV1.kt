/*
 * Holds the signed-in user's profile as a stored child record and refreshes it from a current-user
 * network response. The constructor defaults describe an anonymous user until update runs. update
 * copies the response fields inside one edit block, turns the auth source text into an AuthType
 * and sums only unread notifications of known types. Fields the response does not carry, such as
 * paymentInfoList and messageSyncLastTime, keep their values.
 */
package to.telnetor.android.domain.models

import text.shouldReplaceWith
import app.blog.model.BlogGeneralStatsData
import app.common.state.localesByLanguage
import app.download.RepeatMode
import app.storage2.ChildStore
import androidx.annotation.Keep
import java.util.Locale
import app.model.enums.EnumNameLookup
import to.telnetor.android.data.network.models.CurrentUserResponse
import to.telnetor.android.ui.login.models.AuthType

@Keep
class ProfileV1(
    var id: String = "anonymous",
    var userName: String = "",
    var email: String? = null,
    var avatarUrl: String? = null,
    var authSourceType: AuthType = AuthType.UNKNOWN,
    var blogUrl: String = "",
    var isBlogger: Boolean = false,
    var defaultCurrency: String = "RUB",
    var currency: String = "RUB",
    var counts: ProfileCounts = ProfileCounts(unreadStandaloneNotify = 0, unreadMsg = 0),
    var isPaymentsEnabled: Boolean = false,
    var locale: Locale? = null,
    var isLocaleSynced: Boolean = true,
    var webSocketChannels: WebSocketChannels = WebSocketChannels(),
    var requireNameAfterLogin: Boolean = false,
    var paymentInfoList: List<ProfilePaymentInfo> = emptyList(),
    var isScheduledForDeletion: Boolean = false,
    var scheduledDeletionTime: Long? = null,
    var dialogSettings: DialogSettings? = null,
    var messageSyncLastTime: Long = 0L,
    var shownPushMaxCountMessage: Boolean = false,
    var audioPlayerRestoreState: AudioPlayerRestoreState? = null,
    var blogGeneralStatsData: BlogGeneralStatsData? = null,
) : ChildStore() {

    @Keep
    class PlayerSettings {
        var repeatMode = RepeatMode.OFF
    }

    /**
     * True only while id still holds the constructor default, so any id set by update makes the
     * profile non-anonymous.
     */
    val isAnonymous: Boolean
        get() = id == "anonymous"

    var dbGeneration: Long = 0
    var keyAlias: String? = null

    val audioPlayer = PlayerSettings()
    val settings = ProfileSettings()

    fun update(response: CurrentUserResponse) {
        // All assignments run inside the edit() block, and use closes it even if an assignment
        // throws.
        edit().use {
            id = response.id
            userName = response.name
            email = response.email
            // The current avatar is kept unless the new URL should replace it
            avatarUrl = response.avatarUrl.takeIf { avatarUrl.shouldReplaceWith(it) } ?: avatarUrl

            // The type text is upper-cased before valueOf; a string matching no constant throws
            // IllegalArgumentException and falls back to UNKNOWN.
            authSourceType = try {
                AuthType.valueOf(response.authSource.type.uppercase())
            } catch (e: IllegalArgumentException) {
                AuthType.UNKNOWN
            }

            isBlogger = response.isBlogger
            blogUrl = response.blogUrl
            defaultCurrency = response.defaultCurrency
            // With no blog in the response, currency goes back to "RUB" rather than keeping the
            // old value.
            currency = response.blog?.currency ?: "RUB"
            counts = ProfileCounts(
                unreadStandaloneNotify = response.counts.knownNotificationsTypesUnreadCount(),
                unreadMsg = response.counts.unreadMsg,
            )
            isPaymentsEnabled = response.isPaymentsEnabled

            // When isLocaleSynced is false the stored locale is left alone; otherwise a language
            // missing from localesByLanguage sets locale to null.
            if (isLocaleSynced) {
                locale = localesByLanguage[response.locale]?.locale
            }
            isScheduledForDeletion = response.isScheduledForDeletion
            scheduledDeletionTime = response.scheduledDeletionTime
            webSocketChannels = WebSocketChannels(response.webSocket.channel, response.webSocket.dialogs)
            // A null dialogSettings in the response clears the stored settings.
            dialogSettings = response.dialogSettings?.let {
                DialogSettings(
                    sendMsgLevelId = it.sendMsgLevelId,
                    canSendAll = it.canSendAll,
                    canSendMyAuthors = it.canSendMyAuthors,
                    canSendDonation = it.canSendDonation,
                    canSendSubscribers = it.canSendSubscribers,
                    canSendPaidSubscribers = it.canSendPaidSubscribers
                )
            }
        }
    }

    /**
     * Sums unread over standaloneNotify entries whose type is in the lookup, so an empty list
     * gives 0. For example, a known type with 2 and an unknown type with 3 give 2.
     */
    private fun CurrentUserResponse.Counts.knownNotificationsTypesUnreadCount(): Int {
        val types = standaloneNotify.filter { unread -> unread.type in EnumNameLookup.byLowercaseName }
        return types
            .map { unread -> unread.unread }
            .sum()
    }

}
