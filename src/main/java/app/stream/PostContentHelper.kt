/*
 * Turns server post blocks into a flat list of PostUnit objects, and turns stored JSON back into
 * that list. buildPostUnits walks the blocks in order. Text, link, header and list blocks go
 * through appendResponse, which parses each block's JSON array and feeds text, spans and list
 * levels into one shared PostContentBuilder. Media blocks become units directly, and audio-file,
 * file and OK video blocks also look up and save their rows through AppDatabase DAOs. List blocks
 * recurse through appendListItem, flushing pending text between items. After a final flush each
 * unit gets a position-based id, and the list goes to Gson, while convertStoreValueToPostContent
 * reads it back.
 */
package app.stream

import android.net.Uri
import app.pririnex.log.CrashReporter
import app.cache.entities.ContentRef
import app.photo.highlightMatches
import app.photo.toAnnotatedContent
import app.ui.helpers.AppHelpers
import com.google.gson.reflect.TypeToken
import lists.ListLevel
import lists.ListType
import lists.OrderedListLevel
import lists.UnorderedListLevel
import org.json.JSONArray
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.db.entities.RemoteFileEntity
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PlayerUrl
import to.telnetor.android.data.network.models.PlayerUrlType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.PostUnitResponse.AudioBlock
import to.telnetor.android.data.network.models.PostUnitResponse.AudioFileBlock
import to.telnetor.android.data.network.models.PostUnitResponse.FileBlock
import to.telnetor.android.data.network.models.PostUnitResponse.HeaderBlock
import to.telnetor.android.data.network.models.PostUnitResponse.ImageBlock
import to.telnetor.android.data.network.models.PostUnitResponse.LinkBlock
import to.telnetor.android.data.network.models.PostUnitResponse.ListBlock
import to.telnetor.android.data.network.models.PostUnitResponse.MentionBlock
import to.telnetor.android.data.network.models.PostUnitResponse.SmileBlock
import to.telnetor.android.data.network.models.PostUnitResponse.TextBlock
import to.telnetor.android.data.network.models.PostUnitResponse.VideoBlock
import to.telnetor.android.data.network.models.UnknownBlock
import to.telnetor.android.domain.content.ContentStyle
import to.telnetor.android.domain.content.Headline

/**
 * Converts post content between server responses, [PostUnit] lists and their stored JSON form:
 * text units with styles and list levels, and media units (image, video, audio, file).
 *
 * Text blocks are collected in a [PostContentBuilder]; a `BLOCK_END` modificator flushes
 * the pending text. Audio, video and file responses are saved to the database as a side
 * effect of [buildPostUnits].
 */
object PostContentHelper {

    // -- Public API --

    /**
     * Converts server response blocks, persists media entities, and returns a JSON string
     * of the post content units. Side effect: upserts video/audio/remote file rows.
     */
    fun convertPostContentToJson(
        appData: AppDatabase,
        audioFileContext: ContentRef,
        postContent: List<PostUnitResponse>,
    ): String {
        // The same Gson instance from AppHelpers is used here and in
        // convertStoreValueToPostContent, so stored JSON is read with the configuration it was
        // written with.
        val gson = AppHelpers.getGson()
        // Media rows are upserted here, before the list is serialized. The units also go out on
        // the app event bus (ActionCollector kind 1 stores the media positions of such a list).
        val parsed = buildPostUnits(appData, audioFileContext, postContent)
        AppHelpers.getSubscriptionStatus().send(parsed)
        return gson.toJson(parsed)
    }

    /** Serializes an already-built [PostUnit] list to JSON. */
    fun serializeUnits(postUnits: ArrayList<PostUnit>): String {
        val gson = AppHelpers.getGson()
        AppHelpers.getSubscriptionStatus().send(postUnits)
        return gson.toJson(postUnits)
    }

    /**
     * Deserializes stored JSON to a flat [PostUnit] list.
     *
     * @param jsonString Stored JSON, or null/empty returns an empty list.
     * @param hasAccess Override access flag for all units when non-null.
     * @param headline Headline whose data pattern is highlighted in text units.
     */
    fun convertStoreValueToPostContent(
        jsonString: String?,
        hasAccess: Boolean? = null,
        headline: Headline? = null,
    ): List<PostUnit> {
        // Both null and "" short-circuit before Gson is touched, so callers can pass an unset
        // column directly.
        if (jsonString.isNullOrEmpty()) {
            return emptyList()
        }
        val units: ArrayList<PostUnit>? = try {
            AppHelpers.getGson().fromJson(jsonString, object : TypeToken<ArrayList<PostUnit>>() {}.type)
        } catch (ex: Exception) {
            // The report carries the exception class and message, with the offending JSON attached
            // as the cause. Any parse failure then yields an empty list rather than a partial one.
            CrashReporter.reportWithFilter(Exception(ex.javaClass.name + ": " + ex.message, Exception(jsonString)), CrashReporter.defaultFilter)
            return emptyList()
        }
        for (postUnit in units!!) {
            // Only text units get a content annotation. It is rebuilt on every read from the
            // unit's stored text and styles, because the annotation is set here after
            // deserialization rather than read from the JSON.
            if (postUnit.type == MediaType.text) {
                val originAnnotation = toAnnotatedContent(postUnit)
                val trigger = headline?.dataPattern
                var finalAnnotation = originAnnotation
                // Highlighting runs only when a headline with a non-empty data pattern is given.
                // Otherwise the plain annotation from toAnnotatedContent is kept as is.
                if (!trigger.isNullOrEmpty()) {
                    val highlightsOutput = highlightMatches(
                        originAnnotation.text,
                        trigger,
                    )
                    finalAnnotation = originAnnotation.withText(highlightsOutput)
                }
                postUnit.contentAnnotation = finalAnnotation
            }
            // The override applies to every unit, text and media alike. A null hasAccess leaves
            // each unit's deserialized flag untouched.
            if (hasAccess != null) {
                postUnit.hasAccess = hasAccess
            }
        }
        return units
    }

    // -- Unit building --

    /** Builds a unit list from server responses, persisting media as a side effect. */
    fun buildPostUnits(
        appData: AppDatabase,
        audioFileContext: ContentRef,
        responseUnits: List<PostUnitResponse>,
    ): ArrayList<PostUnit> {
        // One builder collects all units for the post. Text from consecutive text-like blocks
        // accumulates in it until a flush, so adjacent blocks can merge into one text unit.
        val builder = PostContentBuilder()
        for (block in responseUnits) {
            when (block) {
                is TextBlock,
                is LinkBlock,
                is HeaderBlock,
                is ListBlock,
                    -> appendResponse(builder, block)

                is VideoBlock -> {
                    val unit = PostUnit(block)
                    unit.url = block.url
                    val uri = Uri.parse(block.url)
                    val id = if (uri.host == "www.youtube.com") {
                        uri.getQueryParameter("v")
                    } else {
                        null
                    }
                    // A YouTube URL without a "v" parameter also falls back to the last path
                    // segment.
                    unit.vid = id ?: uri.pathSegments.last()
                    builder += unit
                }

                is AudioBlock -> {
                    val unit = PostUnit(block)
                    // A missing audio title is stored as an empty string rather than null.
                    unit.title = block.title ?: ""
                    unit.url = block.url
                    builder += unit
                }

                is AudioFileBlock -> {
                    val unit = PostUnit(block)
                    unit.id = block.id
                    unit.complete = block.complete
                    unit.title = block.title
                    unit.size = block.size
                    unit.url = block.url
                    unit.album = block.album
                    unit.track = block.track
                    unit.artist = block.artist
                    unit.duration = block.durationMillis
                    unit.timeCode = block.timeCode
                    // The signed query comes from the shared context, not the block, so every
                    // audio and file unit of one conversion carries the same value.
                    unit.signedQuery = audioFileContext.signedQuery
                    builder += unit

                    // An existing row with the same server id is reused and updated in place;
                    // otherwise a fresh entity is filled from the block and context. This keeps
                    // one row per server audio id across repeated conversions.
                    val fileEntity = appData.audioFileDao().findByServerId(unit.id) as AudioFileEntity?
                        ?: AudioFileEntity()
                    fileEntity.update(block, audioFileContext)
                    // Rows saved from post content are always marked accessible, and any stored
                    // access status and end time are cleared.
                    if (!fileEntity.hasAccess) {
                        fileEntity.hasAccess = true
                        fileEntity.accessStatus = null
                        fileEntity.accessAllowedEndTime = null
                    }
                    appData.audioFileDao().saveRow(fileEntity)
                    // The entity id is read only after saveRow, so the unit refers to the row as
                    // saved.
                    unit.audioId = fileEntity._id
                    // Counts audio-file blocks on the shared context. The count accumulates across
                    // every call that reuses the same ContentRef.
                    audioFileContext.flags++
                }

                is FileBlock -> {
                    val unit = PostUnit(block)
                    unit.id = block.id
                    unit.complete = block.complete
                    unit.title = block.title
                    unit.size = block.size
                    unit.url = block.url
                    val signedQuery = audioFileContext.signedQuery
                    unit.signedQuery = signedQuery
                    builder += unit

                    // Remote files are matched by the block's server id, the same key stored in a
                    // new row.
                    val serverId = unit.id
                    val existingFile = appData.remoteFileDao().findByServerId(serverId) as RemoteFileEntity?
                    val updatedFile = if (existingFile == null) {
                        // Only a new row gets the owning blog, post and message ids, taken from
                        // the context. Each is null when the context lacks that object.
                        RemoteFileEntity().also {
                            it.serverId = serverId
                            it.url = block.url
                            it.signedQuery = signedQuery
                            it.blogId = audioFileContext.blog?._id
                            it.postId = audioFileContext.post?._id
                            it.messageId = audioFileContext.message?._id
                        }
                    } else {
                        // An existing row keeps its owner ids. Only the URL and signed query are
                        // refreshed.
                        existingFile.url = block.url
                        existingFile.signedQuery = signedQuery
                        existingFile
                    }
                    appData.remoteFileDao().saveRow(updatedFile)
                    // As with audio, the file id is taken from the entity after saveRow.
                    unit.fileId = updatedFile._id
                }

                is ImageBlock -> {
                    val unit = PostUnit(block)
                    unit.id = block.id
                    unit.url = block.url
                    unit.rendition = block.rendition
                    unit.width = block.width
                    unit.height = block.height
                    unit.size = block.size
                    builder += unit
                }

                is PostUnitResponse.OKVideoBlock -> {
                    val unit = PostUnit(block)
                    unit.id = block.id
                    unit.width = block.width
                    unit.height = block.height
                    unit.complete = block.complete
                    unit.vid = block.vid
                    unit.url = block.url
                    unit.defaultPreview = block.defaultPreview
                    unit.preview = block.preview
                    unit.previewId = block.previewId
                    unit.timeCode = block.timeCode
                    unit.duration = block.duration
                    unit.title = block.title
                    // A size of 0 by 0 counts as unknown. The dimensions are then copied from an
                    // upload row with the same server id, if one exists; otherwise they stay 0.
                    if (block.width == 0 && block.height == 0) {
                        val uploadedEntity = appData.uploadFileDao().findByServerId(unit.id) as UploadFileEntity?
                        if (uploadedEntity != null) {
                            unit.width = uploadedEntity.width
                            unit.height = uploadedEntity.height
                        }
                    }
                    applyPlayerUrls(unit, block.playerUrls)
                    builder += unit

                    // A new video entity is built from the block and context; an existing one is
                    // updated from them. Either way it is then forced accessible like audio rows.
                    val existingVideo = appData.videoFileDao().findByServerId(unit.id) as VideoFileEntity?
                    val videoEntity = if (existingVideo == null) {
                        VideoFileEntity(block, audioFileContext)
                    } else {
                        existingVideo.update(block, audioFileContext)
                        existingVideo
                    }
                    if (!videoEntity.hasAccess) {
                        videoEntity.hasAccess = true
                        videoEntity.accessStatus = null
                        videoEntity.accessAllowedEndTime = null
                    }
                    appData.videoFileDao().saveRow(videoEntity)
                    unit.videoId = videoEntity._id
                }

                is PostUnitResponse.OKStreamBlock -> {
                    // Stream blocks get player URLs but, unlike OK video blocks, no database row
                    // and no dimension fallback.
                    val unit = PostUnit(block)
                    unit.vid = block.vid
                    unit.url = block.url
                    unit.width = block.width
                    unit.height = block.height
                    applyPlayerUrls(unit, block.playerUrls)
                    builder += unit
                }

                is MentionBlock -> {
                    val unit = PostUnit(block)
                    unit.id = block.id
                    unit.name = block.name
                    builder += unit
                }

                is PostUnitResponse.OptionBlock -> {
                    val unit = PostUnit(block)
                    unit.value = block.value
                    unit.name = block.name
                    builder += unit
                }

                is SmileBlock -> {
                    // An empty smile name becomes the invisible separator U+2063, so the smile's
                    // text is never empty.
                    val text = block.name.ifEmpty { "\u2063" }
                    builder += PostUnitText(
                        block.id,
                        text,
                        block.mediumUrl,
                        PostUnitTextType.SMILE,
                    )
                }

                is UnknownBlock -> Unit
            }
        }
        // Flushes text still pending after the last block. Without it, trailing text without a
        // BLOCK_END would be lost before ids are assigned.
        builder.flushAll()
        // Ids of the form "{title}-{serverId}-{index}".
        for (index in builder.units.indices) {
            // The index is the unit's final position in the list. For example, title "Post",
            // server id 7 and the third unit give "Post-7-2".
            builder.units[index].generatedId = "${audioFileContext.title}-${audioFileContext.serverId}-$index"
        }
        return builder.units
    }

    // -- Block-to-text conversion --

    /** Converts one response block into builder text/structure. TextBlock honors `BLOCK_END`. */
    fun appendResponse(
        context: PostContentBuilder,
        response: PostUnitResponse,
        parentLevel: ListLevel? = null,
    ) {
        when (response) {
            is TextBlock -> {
                appendTextContent(context, response.content, null, parentLevel)
                // Any other modificator leaves the text pending, so the next text-like block
                // continues the same text unit.
                if (response.modificator == "BLOCK_END") {
                    context.flushAll()
                }
            }

            is PostUnitResponse.LinkBlock -> {
                // Link text is added like plain text, with an extra LINK span over exactly this
                // block's text.
                appendTextContent(context, response.content, response.url, parentLevel)
            }

            is PostUnitResponse.HeaderBlock -> {
                // Headers ignore parentLevel, so a header inside a list item carries no list
                // level.
                appendAndroidStylizedTextContent(context, response.content)
            }

            is PostUnitResponse.ListBlock -> {
                // The style is matched against ListType constant names. A null or unknown style
                // leaves the list unordered.
                val style = response.style
                var listType = ListType.unordered
                if (style != null) {
                    try {
                        listType = ListType.valueOf(style)
                    } catch (_: IllegalArgumentException) {
                        // Unknown styles fall back to an unordered list.
                    }
                }
                // Top-level lists start at level 1. Nested items reach deeper levels through
                // appendListItem.
                var currentLevel: ListLevel = when (listType) {
                    ListType.unordered -> UnorderedListLevel(1)
                    ListType.ordered -> OrderedListLevel(1)
                }
                // Each top-level item is appended, then the level is replaced by asSelf() for the
                // next sibling. The builder is flushed so text of different items never merges.
                for (item in response.items) {
                    appendListItem(currentLevel, context, item)
                    currentLevel = currentLevel.asSelf()
                    context.flushAll()
                }
            }

            else -> Unit
        }
    }

    /** Appends a list item's blocks at [selfLevel], then its nested items one level deeper. */
    fun appendListItem(
        selfLevel: ListLevel,
        builder: PostContentBuilder,
        item: PostUnitResponse.ListBlock.Item,
    ) {
        // Every block of the item is appended with this item's level, so all its text units share
        // that level.
        for (block in item.data) {
            appendResponse(builder, block, selfLevel)
        }
        if (item.items.isNotEmpty()) {
            // Children start one level deeper than this item. Each later sibling uses asSelf() of
            // the previous child's level, as top-level items do.
            var itemLevel = selfLevel.deeper()
            for (subItem in item.items) {
                // Flushes before each child, so the parent's text and the previous child's text
                // are finished before the nested item starts.
                builder.flushAll()
                appendListItem(itemLevel, builder, subItem)
                itemLevel = itemLevel.asSelf()
            }
        }
    }

    private fun appendAndroidStylizedTextContent(builder: PostContentBuilder, jsonContent: String) {
        if (jsonContent.isEmpty()) return
        try {
            // Content is expected as a JSON array of text followed by a header tag. A missing
            // element throws and falls into the catch below.
            val keys = JSONArray(jsonContent)
            val text = keys.getString(0)
            val headerTag = keys.getString(1)
            // The tag is compared with ContentStyle values for headers one to six. An unrecognized
            // tag is rendered as H2.
            val style = when (headerTag) {
                ContentStyle.HEADER_ONE.value -> PostUnitTextStyleType.H1
                ContentStyle.HEADER_TWO.value -> PostUnitTextStyleType.H2
                ContentStyle.HEADER_THREE.value -> PostUnitTextStyleType.H3
                ContentStyle.HEADER_FOUR.value -> PostUnitTextStyleType.H4
                ContentStyle.HEADER_FIVE.value -> PostUnitTextStyleType.H5
                ContentStyle.HEADER_SIX.value -> PostUnitTextStyleType.H6
                else -> PostUnitTextStyleType.H2
            }
            // The header style spans the whole header text, starting at offset 0.
            builder.pendingStyles += PostUnitTextStyle(style, null, 0, text.length)
            builder += PostUnitText(text = text, type = PostUnitTextType.TEXT)
        } catch (_: Exception) {
            // Unparseable header content is kept verbatim as plain text and flushed at once, so it
            // forms its own unit.
            builder += PostUnitText(text = jsonContent, type = PostUnitTextType.TEXT)
            builder.flushAll()
        }
    }

    /** Appends text + styles; optional [link] wraps the whole text as an inline link span. */
    fun appendTextContent(
        context: PostContentBuilder,
        jsonContent: String,
        link: String?,
        parentLevel: ListLevel?,
    ) {
        // Empty content adds nothing and leaves pending styles and text unchanged.
        if (jsonContent.isEmpty()) return
        try {
            // Content is expected as a JSON array of text, tag and an array of style triples. A
            // missing element or bad JSON goes to the outer catch.
            val keys = JSONArray(jsonContent)
            val text = keys.getString(0)
            val tag = keys.getString(1)
            val styles = keys.getJSONArray(2)
            when (tag) {
                // Text tagged with the Android marker value adds neither text nor styles.
                ContentStyle.ANDROID_MARKER.value -> Unit

                else -> {
                    for (i in 0 until styles.length()) {
                        val style = styles.getJSONArray(i)
                        // Empty style entries are skipped. Every other entry is parsed inside its
                        // own try, so one malformed entry does not drop the rest.
                        if (style.length() == 0) continue
                        try {
                            // Server style indexes are shifted by one against
                            // PostUnitTextStyleType entries: index 0 maps to entries[1]. Indexes
                            // past ALIGN_RIGHT are ignored. A negative index throws at entries[]
                            // and is caught below.
                            val ordinal = style.getInt(0) + 1
                            if (ordinal <= PostUnitTextStyleType.ALIGN_RIGHT.ordinal) {
                                val s = PostUnitTextStyleType.entries[ordinal]
                                val startText = style.getInt(1)
                                val length = style.getInt(2)
                                // Each triple is read as type, start offset and length. Spans with
                                // a negative start or a non-positive length are dropped.
                                if (startText >= 0 && length > 0) {
                                    val endText = startText + length
                                    val fullTextLength = context.textLength + text.length
                                    // Offsets are checked against the pending text plus this text,
                                    // without being shifted. For example, with 10 pending
                                    // characters and "hello", [0,12,3] gives span 12..15 and is
                                    // kept, while [0,12,4] ends at 16 and is dropped.
                                    if (startText < fullTextLength && (endText <= fullTextLength)) {
                                        context.pendingStyles.add(
                                            PostUnitTextStyle(
                                                s,
                                                null,
                                                startText,
                                                endText,
                                            ),
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Unlike server styles, the link span is offset by the pending text length.
                    // With 10 pending characters and "hello", it covers 10..15.
                    if (link != null) {
                        val s = context.textLength
                        context.pendingStyles += PostUnitTextStyle(
                            PostUnitTextStyleType.LINK,
                            link,
                            s,
                            s + text.length,
                        )
                    }
                    // The list level, its bullet and whether the list is ordered are copied onto
                    // the text. Outside lists, level is null.
                    val level = parentLevel?.let {
                        PostUnitText.Level(it.level, it.bullet, it is OrderedListLevel)
                    }
                    context += PostUnitText(text = text, type = PostUnitTextType.TEXT, level = level)
                }
            }
        } catch (_: Exception) {
            // On any parse failure the raw JSON string is kept as text at the same list level and
            // flushed immediately, so it cannot merge with following blocks.
            val level = parentLevel?.let {
                PostUnitText.Level(it.level, it.bullet, it is OrderedListLevel)
            }
            context += PostUnitText(text = jsonContent, type = PostUnitTextType.TEXT, level = level)
            context.flushAll()
        }
    }

    /** Copies the non-empty player URLs onto [dst] by their type. */
    fun applyPlayerUrls(dst: PostUnit, playerUrls: Array<PlayerUrl>) {
        for (playerUrl in playerUrls) {
            // Entries with a null type are skipped. Null or empty URLs are skipped below, so they
            // never overwrite a URL set by an earlier entry.
            val type = playerUrl.type ?: continue
            when (type) {
                // Each quality type maps to its own field. If a type appears twice, the later
                // non-empty URL wins.
                PlayerUrlType.tiny -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg144Url = url
                    }
                }

                PlayerUrlType.lowest -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg240Url = url
                    }
                }

                PlayerUrlType.low -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg360Url = url
                    }
                }

                PlayerUrlType.medium -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg480Url = url
                    }
                }

                PlayerUrlType.high -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg720Url = url
                    }
                }

                PlayerUrlType.full_hd -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg1080Url = url
                    }
                }

                PlayerUrlType.quad_hd -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg1440Url = url
                    }
                }

                PlayerUrlType.ultra_hd -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.mpeg2160Url = url
                    }
                }

                // Plain and live HLS share hlsUrl, so whichever comes later in the array is kept.
                PlayerUrlType.hls -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.hlsUrl = url
                    }
                }

                PlayerUrlType.dash -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.dashUrl = url
                    }
                }

                // The live types also set live to true. A later plain hls or dash entry replaces
                // the URL but does not reset live.
                PlayerUrlType.live_hls -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.hlsUrl = url
                        dst.live = true
                    }
                }

                // Live DASH shares dashUrl with plain DASH under the same later-wins rule.
                PlayerUrlType.live_dash -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.dashUrl = url
                        dst.live = true
                    }
                }

                // Live playback URLs go to separate fields and do not set live.
                PlayerUrlType.live_playback_hls -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.hlsLivePlaybackUrl = url
                    }
                }

                PlayerUrlType.dash_uni -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.dashUniUrl = url
                    }
                }

                PlayerUrlType.live_playback_dash -> {
                    val url = playerUrl.url
                    if (!url.isNullOrEmpty()) {
                        dst.daskLivePlaybackUrl = url
                    }
                }
            }
        }
    }

}
