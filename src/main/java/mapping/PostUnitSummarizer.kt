/*
 * Turns stored notification records into display rows for the notifications screen: a bold author
 * name followed by an event message, an icon, a relative date, a post preview and comment image
 * URLs. Post and comment bodies arrive as JSON arrays of post units. parsePostUnits decodes them,
 * and the companion's finders pick titles, text previews and images out of the decoded list. Post
 * summaries are kept per post id in the instance's cache, so one summarizer reuses a summary
 * across every notification about the same post.
 */
package mapping

import com.google.gson.reflect.TypeToken
import app.ui.helpers.AppHelpers
import app.photo.DateUtils
import app.cache.entities.PostIdImpl
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.blog.model.NotificationType
import app.media.IUrlWithIcon
import logging.ErrorLogger
import org.json.JSONArray
import app.video.NotificationCompositeEntity
import to.telnetor.android.R
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import app.ui6.NotificationItemViewState

class PostUnitSummarizer {

    /**
     * What a notification shows of the post it refers to: the label of the event, the post's
     * title or first text and its first image.
     */
    private data class AuthorInfo(
        val nameRes: Int,
        val description: String?,
        val image: IUrlWithIcon?,
    )

    /**
     * Keyed by the notification's postId, so the first notification seen for a post fixes its
     * summary for later ones. computeIfAbsent records no entry when the function returns null, so
     * posts with no title, text or image are parsed again on every lookup.
     */
    private val cache = mutableMapOf<String, AuthorInfo?>()

    /** Maps the stored notifications, in order, to the rows the notifications screen shows. */
    fun map(items: List<NotificationCompositeEntity>): List<NotificationItemViewState> =
        items.map { buildNotification(it) }

    /**
     * Maps a [NotificationCompositeEntity] to a [NotificationItemViewState] for display.
     */
    fun buildNotification(m: NotificationCompositeEntity): NotificationItemViewState {
        val entity = m.notification
        val authorEntity = m.author

        // A loaded post wins. Otherwise the stored post id and the slug must both be present, and
        // if either is missing postId stays null.
        val postId = if (m.post != null) {
            PostIdImpl(null, m.post._id, null)
        } else {
            entity.postId?.let { postSrv ->
                entity.postSlug?.let { slug -> PostIdImpl(blogServerId = slug, postServerId = postSrv) }
            }
        }
        val clickCommentId = entity.commentServerId
        val clickBlogId = entity.blogServerId

        val avatar = authorEntity?.avatar
        // Stream starts and unknown events get no icon.
        val iconRes = when (entity.type) {
            NotificationType.POST_NEW -> R.drawable.ic_notification_rocket
            NotificationType.POST_COMMENT_NEW -> R.drawable.ic_notification_comment
            NotificationType.POST_COMMENT_NEW_REPLY -> R.drawable.ic_notification_comment_reply
            NotificationType.VIDEO_STREAM_START -> null
            NotificationType.UNKNOWN -> null
        }

        // Blank names count as absent, so neither a bold prefix nor a trailing space is written.
        val rawAccent = authorEntity?.userEntity?.name?.takeIf { it.isNotBlank() }

        val content: AnnotatedString? = when (entity.type) {
            NotificationType.POST_NEW -> {
                val builder = AnnotatedString.Builder()
                if (rawAccent != null) {
                    appendText(builder, rawAccent)
                    builder.append(' ')
                }
                // With no author name and a title "Trip", the text becomes the new-post message,
                // then ":\n", then "Trip". Every summary built here carries new_post_message, so
                // the fallback gives the same string.
                val authorInfo = getCachedAuthor(m)
                builder.append(
                    AppHelpers.getContext().getString(authorInfo?.nameRes ?: R.string.new_post_message)
                )
                if (authorInfo?.description != null) {
                    builder.append(":\n")
                    builder.append(authorInfo.description)
                }
                builder.toAnnotatedString()
            }

            NotificationType.POST_COMMENT_NEW -> buildCountLabel(m, rawAccent, false)

            NotificationType.POST_COMMENT_NEW_REPLY -> buildCountLabel(m, rawAccent, true)

            // A stream start with no author name has null content, which becomes empty text in the
            // returned row.
            NotificationType.VIDEO_STREAM_START -> rawAccent?.let {
                val builder = AnnotatedString.Builder()
                appendText(builder, it)
                builder.toAnnotatedString()
            }

            NotificationType.UNKNOWN -> null
        }

        val date = DateUtils.formatRelativeTime(entity.eventTime)
        // For POST_NEW this is the second lookup for the post, served from the cache when the
        // first produced a summary.
        val authorImage = getCachedAuthor(m)?.image

        // Image URLs are collected only for comment notifications
        val commentEntity = if (
            entity.type == NotificationType.POST_COMMENT_NEW || entity.type == NotificationType.POST_COMMENT_NEW_REPLY
        ) entity else null
        // Malformed comment JSON makes parsePostUnits return null, which falls through to an empty
        // list here.
        val commentImages = commentEntity?.let { notification ->
            notification.commentData?.let { data ->
                parsePostUnits(data)
                    ?.filterIsInstance<PostUnitResponse.ImageBlock>()
                    ?.map { it.url }
            }
        } ?: emptyList()

        return NotificationItemViewState(
            id = entity._id,
            type = entity.type,
            postId = postId,
            commentServerId = clickCommentId,
            blogServerId = clickBlogId,
            authorImage = avatar,
            authorIcon = iconRes,
            text = content ?: AnnotatedString(""),
            dateText = date,
            previewImage = authorImage,
            bottomImagesUrl = commentImages,
            isRead = entity.isRead
        )
    }

    /**
     * Notifications without a postId get no summary, and nothing is cached for them.
     */
    private fun getCachedAuthor(m: NotificationCompositeEntity): AuthorInfo? =
        m.notification.postId?.let { postId ->
            cache.computeIfAbsent(postId) {
                authorInfoOf(m.notification.postTitle, m.notification.postData)
            }
        }

    companion object {
        /**
         * Audio and video each span two wire types; these sets fit the mediaTypes parameter of the
         * media checks below.
         */
        val audioTypes = setOf(MediaType.audio, MediaType.audio_file)
        val videoTypes = setOf(MediaType.video, MediaType.ok_video)
        val fileTypes = setOf(MediaType.file)

        // Appends the text and gives it a font-weight span
        private fun appendText(builder: AnnotatedString.Builder, text: String) {
            builder.append(text)
            // The span runs from offset 0 to text.length of the whole builder. It styles exactly
            // the appended text only when the builder was empty, as it is at every call here.
            builder.addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                0,
                text.length
            )
        }

        /**
         * The post summary of a notification: its title (or, without one, the title or first
         * text of its content) and its first image; null when the post gives neither.
         */
        private fun authorInfoOf(postTitle: String?, postData: String?): AuthorInfo? {
            // Missing or malformed postData gives an empty list, so only postTitle can supply a
            // description.
            val units = parsePostUnits(postData).orEmpty()
            val description = postTitle?.takeIf { it.isNotBlank() } ?: findTitle(units)
            val image = findImageUrl(units)?.let { IUrlWithIcon.Url(it) }
            // A null result keeps POST_NEW on the plain message with no colon and leaves the row
            // without a preview image.
            if (description == null && image == null) return null
            return AuthorInfo(R.string.new_post_message, description, image)
        }

        /**
         * Builds body content for comment notifications:
         * - 1 comment → header followed by a preview of the comment text
         * - >1 comments → header with the number of further comments
         */
        private fun buildCountLabel(m: NotificationCompositeEntity, rawAccent: String?, isReply: Boolean): AnnotatedString {
            val builder = AnnotatedString.Builder()
            if (rawAccent != null) {
                appendText(builder, rawAccent)
                builder.append(' ')
            }
            // A missing count becomes 0, which matches neither branch and leaves only the bold
            // name.
            val count = m.notification.commentAggregationCount ?: 0
            when {
                count == 1 -> {
                    val header = AppHelpers.getContext().getString(
                        if (isReply) R.string.notif_new_reply else R.string.notif_new_comment
                    )
                    builder.append(header)
                    // Append comment text preview from commentData
                    val units = parsePostUnits(m.notification.commentData)
                    val preview = units?.let { findFirstTextContent(it) }
                    if (preview != null) {
                        builder.append(": ")
                        builder.append(preview)
                    }
                }
                count > 1 -> {
                    val res = if (isReply) R.string.notif_new_replies else R.string.notif_new_comments
                    // The number shown excludes the first comment: a count of 3 formats the plural
                    // string with 2.
                    builder.append(AppHelpers.getContext().getString(res, count - 1))
                }
            }
            return builder.toAnnotatedString()
        }

        private fun parsePostUnits(data: String?): List<PostUnitResponse>? {
            // Null or empty input is treated as a post with no units, which differs from the null
            // returned when decoding throws.
            if (data.isNullOrEmpty()) return emptyList()
            return runCatching {
                // TypeToken supplies the full generic list type, which a plain class literal would
                // erase.
                AppHelpers.getGson().fromJson<ArrayList<PostUnitResponse>>(
                    data,
                    object : TypeToken<ArrayList<PostUnitResponse>>() {}.type
                )
            }.onFailure { ErrorLogger.log(it, ErrorLogger.DEFAULT) }.getOrNull()
        }

        /**
         * The first image block in order wins.
         */
        fun findImageUrl(units: List<PostUnitResponse>): String? =
            units.firstOrNull { it is PostUnitResponse.ImageBlock }
                ?.let { (it as PostUnitResponse.ImageBlock).url }

        private fun findFirstTextContent(units: List<PostUnitResponse>): String? {
            // Text blocks marked BLOCK_END are skipped. The first other text block is used even if
            // its content later proves empty.
            val textBlock = units.firstOrNull {
                it is PostUnitResponse.TextBlock && it.modificator != "BLOCK_END"
            } as? PostUnitResponse.TextBlock ?: return null
            // The block's content holds a JSON array whose first element is the preview. An empty
            // or unparsable array gives null.
            val jsonArray = runCatching { JSONArray(textBlock.content) }
                .onFailure { ErrorLogger.log(it, ErrorLogger.DEFAULT) }
                .getOrNull()
            return jsonArray?.takeIf { it.length() > 0 }?.getString(0)
        }

        fun isMediaOnly(units: List<PostUnitResponse>, mediaTypes: Set<MediaType>): Boolean {
            // At least one unit must be of the given kinds. With audioTypes, [text, image, audio]
            // is true, while [image, text] and [audio, video] are false.
            if (units.isEmpty() || units.none { it.type in mediaTypes }) return false
            return units.all { it.type == MediaType.image || it.type == MediaType.text || it.type in mediaTypes }
        }

        fun isMediaOnlyExceptImages(units: List<PostUnitResponse>, mediaTypes: Set<MediaType>): Boolean {
            // Same check, but images disqualify: [text, audio] is true, [image, audio] is false.
            if (units.isEmpty() || units.none { it.type in mediaTypes }) return false
            return units.all { it.type == MediaType.text || it.type in mediaTypes }
        }

        fun findTitle(units: List<PostUnitResponse>): String? {
            for (unit in units) {
                // The first audio, audio-file or file block with a non-null title wins, even if
                // that title is blank.
                val title = when (unit) {
                    is PostUnitResponse.AudioBlock -> unit.title
                    is PostUnitResponse.AudioFileBlock -> unit.title
                    is PostUnitResponse.FileBlock -> unit.title
                    else -> null
                }
                if (title != null) return title
            }
            // Falls back to the first text preview, so a post of only images yields null.
            return findFirstTextContent(units)
        }
    }
}
