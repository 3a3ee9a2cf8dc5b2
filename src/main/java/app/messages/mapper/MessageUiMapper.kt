/*
 * Turns a stored chat message entity into the view state that one chat row renders. handleEvent
 * first works out a delivery status from the message flags and then its state, and that status
 * also picks the action buttons. Attachment counts go through addAttachmentCount, which drops
 * empty categories. A verification code is pulled from the message data only for the user set in
 * the online config. Any failure in that match is reported and gives null, so it never stops the
 * mapping.
 */
package app.messages.mapper

import app.chat.event.ErrorButtons
import app.chat.list.MessageStatus
import app.pririnex.log.CrashReporter
import app.currency.CurrencyFormatCache
import app.messages.MessageSplitter
import app.parcel.AppUiHelpers
import app.photo.DateUtils
import app.stream.PostContentConverter
import app.subscriptions.state.AttachmentStat
import app.ui.common2.ResourceString
import app.video.ChatMessageEntity
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.data.db.entities.MessageAttachmentStat
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import uicommon.ChatItemMessageViewState
import uicommon.PaidContentState
import java.math.BigDecimal
import java.util.Date

internal class MessageUiMapper(app: App, onlineConfig: OnlineConfigV1) : AppUiHelpers(11) {

    /**
     * Built once for each mapper. If the config has no verification message or template, this is
     * null and verificationCode is always null.
     */
    private val templateRegex = onlineConfig.verification.message?.template?.let(::Regex)
    private val selfUserId = onlineConfig.verification.message?.userId

    /**
     * The item must be a ChatMessageEntity or the cast throws, and the message's serverId must be
     * non-null or the !! throws.
     */
    override fun handleEvent(item: Any?): ChatItemMessageViewState {
        val data = item as ChatMessageEntity
        // Order matters: a message the user does not own is always UNKNOWN, and the IS_READ flag
        // beats the stored state. For example, an owned, unread message in state ERROR gives
        // ERROR, and WAITING or SENDING both give SENDING.
        val status = when {
            !data.message.flags.contains(MessageFlags.IS_OWNER) -> MessageStatus.UNKNOWN
            data.message.flags.contains(MessageFlags.IS_READ) -> MessageStatus.READ
            else -> when (data.message.state) {
                MessageState.UNKNOWN -> MessageStatus.UNKNOWN
                MessageState.ERROR -> MessageStatus.ERROR
                MessageState.WAITING, MessageState.SENDING -> MessageStatus.SENDING
                MessageState.DELIVERED -> MessageStatus.DELIVERED
                MessageState.READ -> MessageStatus.READ
                else -> MessageStatus.UNKNOWN
            }
        }
        return ChatItemMessageViewState(
            id = data.message.serverId!!,
            message = data.message,
            content = PostContentConverter.parseStoredContent(data.message.teaser),
            dataContent = PostContentConverter.parseStoredContent(data.message.data),
            timeText = DateUtils.formatHourMinute(data.message.createdTime),
            accessibilityTimeText = DateUtils.hourMinuteFormat.format(Date(data.message.createdTime)),
            isOwner = data.message.flags.contains(MessageFlags.IS_OWNER),
            deleted = data.message.flags.contains(MessageFlags.IS_DELETED),
            isRead = data.message.flags.contains(MessageFlags.IS_READ),
            status = status,
            paidContentState = PaidContentState(
                active = data.message.price > BigDecimal.ZERO,
                priceTitle = CurrencyFormatCache.format(data.message.price, data.message.currency),
                isPaid = data.message.flags.contains(MessageFlags.IS_PAID),
                isSupportedMonetization = App.isMonetizationEnabled(),
            ),
            menuItems = when (status) {
                // A failed message offers retry and cancel, a message still sending offers only
                // cancel, and every other status gets no menu.
                MessageStatus.ERROR -> listOf(ErrorButtons.retryButton, ErrorButtons.cancelButton)
                MessageStatus.SENDING -> listOf(ErrorButtons.cancelButton)
                else -> emptyList()
            },
            textCount = data.message.stats.text.count,
            attachmentsStat = buildList {
                // The call order sets the display order: files, photos, videos, then audios. A
                // category with no positive count adds nothing.
                addAttachmentCount(R.drawable.ph_file, R.string.statAttachmentFile, data.message.stats.files)
                addAttachmentCount(R.drawable.ph_photo, R.string.statAttachmentPhoto, data.message.stats.images)
                addAttachmentCount(R.drawable.ph_video, R.string.statAttachmentVideo, data.message.stats.videos)
                addAttachmentCount(R.drawable.ph_audio, R.string.statAttachmentAudio, data.message.stats.audios)
            },
            priceInfo = data.message.priceInfo,
            verificationCode = runCatching {
                // The match runs only when the message author's serverId equals the configured
                // user id. An exception from it is caught by runCatching, sent to CrashReporter,
                // and turned into null.
                if (templateRegex != null && selfUserId != null && data.user.serverId == selfUserId) {
                    MessageSplitter.matchGroupValue(templateRegex, data.message.data)
                } else {
                    null
                }
            }.onFailure { CrashReporter.report(it) }.getOrNull(),
        )
    }

    /**
     * Adds one entry for the given stat, and only when its count is above zero. A count of 0 or
     * less leaves the list unchanged.
     */
    private fun MutableList<AttachmentStat>.addAttachmentCount(previewImage: Int, prefixTextRes: Int, stat: MessageAttachmentStat) {
        if (stat.count <= 0) return

        add(
            AttachmentStat(
                previewImage = previewImage,
                prefixTextResId = ResourceString(prefixTextRes),
                count = stat.count,
                previewUrl = stat.previewUrl,
            )
        )
    }

}
