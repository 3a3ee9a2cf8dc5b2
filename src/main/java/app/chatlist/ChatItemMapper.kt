/*
 * Builds one chat list row from a ChatWithRelations. The chat, its last message, the chatmate and
 * the photo become a ChatListItemViewState carrying a capped name, a paid header, a preview cut to
 * 180 characters, a relative time, price and donation strings, an unread badge, a delivery status
 * and attachment counts. handleEvent takes its strings from the App kept in source and needs
 * nothing else set up first. attachmentCountItem builds each count entry. A chat with no last
 * message still yields a row, dated by the chat itself and with empty texts.
 */
package app.chatlist

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.chat.list.ChatListItemViewState
import to.telnetor.android.ui.messages.components.MessageStatusViewState
import app.currency.CurrencyFormatCache
import app.photo.DateUtils
import app.photo.toAnnotatedUnits
import app.photo.TextContainer
import services.AppServices
import app.stream.PostContentConverter
import app.subscriptions.state.AttachmentStat
import app.ui.compose2.UiHelpers.capitalizeFirst
import app.theme.AppTheme
import app.ui.common2.PluralString
import app.video.ChatWithRelations
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageAttachmentStat
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import java.util.Calendar

/**
 * Turns a ChatWithRelations into one chat row (kind 0 of MessageItemMapper, moved here unchanged).
 */
class ChatItemMapper(app: App) {
    /**
     * Holds the constructor's App as Any; handleEvent casts it back to App to read its strings.
     */
    val source: Any = app

    /**
     * [from] must be a ChatWithRelations or the cast throws ClassCastException; the result is
     * always a ChatListItemViewState.
     */
    fun handleEvent(from: Any?): Any? {
        val res = from as ChatWithRelations
        val app = source as App
        val user = res.user
        val chat = res.chat
        val message = res.message
        val photo = res.photo
        val chatId = chat._id
        val chatLocalId = chat.localId
        // A chat with a blog chatmate has no user row: its name shows empty.
        val username = user?.name.orEmpty()
        // Caps the name at 64 characters: a 70-character name keeps its first 64, and a shorter
        // name stays whole.
        val fullName = username.substring(0, minOf(username.length, 64))
        val price = message?.priceInfo
        var tc: TextContainer
        // The header is paid_post when the message itself has a non-empty price, else paid_message
        // when it carries priceInfo (even one with an empty amount), else empty.
        if (message != null && !AppServices.isEmptyAmount(message.price)) {
            tc = TextContainer(app.getString(R.string.paid_post))
        } else if (price != null) {
            tc = TextContainer(app.getString(R.string.paid_message))
        } else {
            tc = TextContainer()
        }
        val content = PostContentConverter.parseStoredContent(message?.data)
        val converted = toAnnotatedUnits(content)
        val text = converted.text
        var subject = text
        // A draft's preview is prefixed with the draft caption and ": ", and only that prefix
        // takes the primary text color; the prefix also counts toward the 180-character cut below.
        if (message?.state == MessageState.DRAFT) {
            val draftSubject = app.getString(R.string.draft_caption) + ": "
            val builder = AnnotatedString.Builder()
            builder.append(draftSubject)
            val textColors = AppTheme.textColors
            builder.addStyle(SpanStyle(textColors.primary), 0, draftSubject.length)
            builder.append(text)
            subject = builder.toAnnotatedString()
        }
        val refined = subject
        val maxLength = 180
        val subjectText = refined.text
        val length = subjectText.length
        // For example, a 250-character subject keeps characters 0 to 179, while a 40-character one
        // is kept whole; the spans of the annotated string are cut along with it.
        val sl = if (maxLength <= length) maxLength else length
        val subjectSub = refined.subSequence(0, sl)
        val subjectContainer = TextContainer.withText(converted, subjectSub)

        // With no last message, the chat's own creation time is shown.
        val date = message?.createdTime ?: chat.createdTime

        val timeState = AppServices.time
        val currentServerTime = timeState.currentServerTime()
        val dtm = currentServerTime - date
        val dfm: String
        // Older than a week: numeric date; other day: weekday; same day: time only.
        if (dtm > 604_800_000L) {
            val value = DateUtils.numericDateFormat
            dfm = value.format(date)
        } else {
            val cal0 = Calendar.getInstance()
            cal0.timeInMillis = currentServerTime
            val cal1 = Calendar.getInstance()
            cal1.timeInMillis = date
            // Field 6 is Calendar.DAY_OF_YEAR; inside the week, a differing day of year means
            // another calendar day.
            if (cal0[6] != cal1[6]) {
                val value = DateUtils.weekdayFormat
                dfm = capitalizeFirst(value.format(date))
            } else {
                val value = DateUtils.hourMinuteFormat
                dfm = value.format(date)
            }
        }

        var styledPrice: String
        // A price is shown only for a message with a non-empty amount, formatted in that message's
        // currency; otherwise the string is empty.
        if (message != null && !AppServices.isEmptyAmount(message.price)) {
            styledPrice = CurrencyFormatCache.format(message.price, message.currency)
        } else {
            styledPrice = ""
        }

        val priceInfo = message?.priceInfo
        var donationAmount: String
        // The donation text needs both a priceInfo and a non-empty amount inside it.
        if (priceInfo != null && !AppServices.isEmptyAmount(priceInfo.price)) {
            donationAmount = CurrencyFormatCache.format(priceInfo.price, priceInfo.currency)
        } else {
            donationAmount = ""
        }

        val flags = message?.flags
        val isDeleted = if (flags != null) flags.contains(MessageFlags.IS_DELETED) else false

        val unreadCount = chat.unreadCount
        val iCount: String
        // The badge for 150 unread is "99+", for 7 it is "7", and for 0 it is an empty string.
        iCount = if (unreadCount > 99) {
            "99+"
        } else {
            if (unreadCount > 0) unreadCount.toString() else ""
        }

        val state = message?.state
        // The state's ordinal is looked up in MessageStateSwitchMap's table; values 2 to 5 pick a
        // status, and any other value, or no message at all, gives UNKNOWN.
        val statusObj = if (state != null) MessageStateSwitchMap.`$SwitchMap$to$telnetor$android$data$db$entities$MessageState`[state.ordinal] else -1
        val messageStatus = when (statusObj) {
            2 -> MessageStatusViewState.ERROR
            3 -> MessageStatusViewState.SENDING
            4 -> MessageStatusViewState.DELIVERED
            5 -> MessageStatusViewState.READ
            else -> MessageStatusViewState.UNKNOWN
        }

        // Counts are added in a fixed order (files, images, audios, videos). Zero counts come back
        // as null and are dropped by filterNotNull, and with no message the list is empty.
        val m = mutableListOf<AttachmentStat?>()
        if (message != null) {
            val stats = message.stats
            m.add(attachmentCountItem(R.drawable.ic_sol_file, R.plurals.attachment_caption_file, stats.files))
            m.add(attachmentCountItem(R.drawable.ic_ui_image, R.plurals.attachment_caption_image, stats.images))
            m.add(attachmentCountItem(R.drawable.ic_sol_audio, R.plurals.attachment_caption_audio, stats.audios))
            m.add(attachmentCountItem(R.drawable.ic_sol_video, R.plurals.attachment_caption_video, stats.videos))
        }
        return ChatListItemViewState(
            chatEntityId = chatId,
            id = chatLocalId,
            photo = photo,
            userIncomingName = fullName,
            messageHeader = tc,
            messageBody = subjectContainer,
            time = dfm,
            messagePrice = styledPrice,
            messageDonation = donationAmount,
            isDeleted = isDeleted,
            unreadCount = iCount,
            messageStatus = messageStatus,
            attachments = m.filterNotNull(),
        )
    }

    companion object {
        fun attachmentCountItem(drawable: Int, plurals: Int, count: MessageAttachmentStat): AttachmentStat? {
            // Only a positive count makes an entry; the count serves as the plural quantity, as
            // the single format argument and as the entry's own count.
            if (count.count > 0) {
                return AttachmentStat(drawable, PluralString(plurals, count.count, arrayOf(count.count)), count.count, null)
            }
            return null
        }
    }
}
