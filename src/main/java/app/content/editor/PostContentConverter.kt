/*
 * Turns the editor's post units into the list of CreateContentDataItem objects sent to the server,
 * and serializes that list to JSON. buildPostJson calls convertUnits, which walks the units in
 * order. Each text unit's content is split first at URL matches by splitLinks and then at LINK
 * styles by splitLinkItems, and toDataItems turns each piece into data items. Whenever a piece is
 * cut out, sliceStyles re-bases its style ranges, and stylesInSelection encodes those styles as
 * numeric triples. The object has no fields; the only state carried across units is the pending
 * list inside convertUnits.
 */
package app.content.editor

import app.common.state.UrlPatterns
import com.google.gson.reflect.TypeToken
import contentstyle.toContentStyle
import app.ui.helpers.AppHelpers
import androidx.compose.ui.text.TextRange
import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.content.ContentStyle

/**
* Преобразование содержимого поста в элементы для отправки.
*/
object PostContentConverter {

    /**
     * Encodes each style that intersects the selection as [code, start, length], with codes 0 to 4
     * for bold, code, italic, strikethrough and underline. Start stays in the styles' own
     * coordinates, not relative to the selection. An intersecting style of another type, or one
     * with start equal to end, still adds an entry, but an empty list; styles that do not
     * intersect add nothing. Example: BOLD 3..8 gives [0, 3, 5].
     */
    fun stylesInSelection(
        selection: TextRange,
        styles: List<PostUnitTextStyle>
    ): List<List<Int>> {
        return buildList(styles.size) {
            for (style in styles) {
                if (selection.intersects(TextRange(style.start, style.end))) {
                    val values = when (style.style) {
                        PostUnitTextStyleType.BOLD -> 0
                        PostUnitTextStyleType.CODE -> 1
                        PostUnitTextStyleType.ITALIC -> 2
                        PostUnitTextStyleType.STRIKETHROUGH -> 3
                        PostUnitTextStyleType.UNDERLINE -> 4
                        else -> -1
                    }
                    add(if (values >= 0 && style.start != style.end) listOf(
                        values,
                        style.start,
                        style.end - style.start
                    ) else emptyList())
                }
            }
        }
    }

    /**
     * Cuts an item into TEXT and LINK items at every URL_PATTERN match in its concatenated text.
     * Each piece holds one unit, and sliceStyles re-bases that piece's styles. With no match the
     * item is returned alone and unchanged, and null gives an empty list. Example: in 20
     * characters with one match over 4..11, the result is TEXT 0..4, LINK 4..12 and TEXT 12..20.
     * Pieces are built from text alone, so the types of the input units are not carried over once
     * a URL is found.
     */
    fun splitLinks(item: PostContentItem?): List<PostContentItem> {
        if (item == null) return emptyList()
        val sb = StringBuilder(64)
        for (text in item.items) {
            sb.append(text.text)
        }
        val results = UrlPatterns.URL_PATTERN.findAll(sb)
        val first = results.firstOrNull()
        if (first == null) return listOf(item)

        val newItems = mutableListOf<PostContentItem>()
        var offset = 0
        results.forEach { result ->
            if (result.range.first > offset) {
                // Text between matches is added only when non-empty, so adjacent URLs produce no
                // empty TEXT item.
                newItems.add(
                    PostContentItem(
                        items = listOf(PostUnitText(text = sb.substring(offset, result.range.first), type = PostUnitTextType.TEXT)),
                        styles = sliceStyles(TextRange(offset, result.range.first), item.styles)
                    )
                )
            }
            newItems.add(
                PostContentItem(
                    items = listOf(PostUnitText(text = result.value, type = PostUnitTextType.LINK)),
                    styles = sliceStyles(TextRange(result.range.first, result.range.last + 1), item.styles)
                )
            )
            // range.last is inclusive, hence the + 1 here and in the LINK range above; offset is
            // where the next plain-text piece starts.
            offset = result.range.last + 1
        }

        // Any text after the last URL becomes a final TEXT item.
        if (offset < sb.length) {
            newItems.add(
                PostContentItem(
                    items = listOf(PostUnitText(text = sb.substring(offset), type = PostUnitTextType.TEXT)),
                    styles = sliceStyles(TextRange(offset, sb.length), item.styles)
                )
            )
        }

        return newItems
    }

    /**
     * Second pass after splitLinks: cuts each item at its LINK style ranges, taken in list order,
     * into TEXT and LINK items. Null items are dropped, and items without any LINK style pass
     * through unchanged. The cuts expect LINK styles to be ordered by start and not to overlap.
     * When a LINK starts before the previous one ended, no text piece is added before it.
     */
    fun splitLinkItems(items: List<PostContentItem?>): List<PostContentItem> {
        return buildList<PostContentItem> {
            for (item in items) {
                if (item == null) {
                    addAll(emptyList<PostContentItem>())
                    continue
                }
                val newItems = mutableListOf<PostContentItem>()
                val sb = StringBuilder(64)
                for (text in item.items) {
                    sb.append(text.text)
                }
                var lastInd = 0
                for (style in item.styles) {
                    if (style.style == PostUnitTextStyleType.LINK) {
                        // Plain text between the previous link, or the start, and this link.
                        if (style.start > lastInd) {
                            newItems.add(
                                PostContentItem(
                                    items = listOf(PostUnitText(text = sb.substring(lastInd, style.start), type = PostUnitTextType.TEXT)),
                                    styles = sliceStyles(TextRange(lastInd, style.start), item.styles)
                                )
                            )
                        }
                        // The end is clamped to the text length for the substring, but the range
                        // passed to sliceStyles is not clamped.
                        newItems.add(
                            PostContentItem(
                                items = listOf(PostUnitText(text = sb.substring(style.start, minOf(style.end, sb.length)), type = PostUnitTextType.LINK)),
                                styles = sliceStyles(TextRange(style.start, style.end), item.styles)
                            )
                        )
                        lastInd = style.end
                    }
                }
                // No LINK style was found, so the original item is kept, including all of its
                // units.
                if (newItems.isEmpty()) {
                    addAll(listOf(item))
                    continue
                }
                // Text after the last link becomes a trailing TEXT item.
                if (lastInd < sb.length) {
                    newItems.add(
                        PostContentItem(
                            items = listOf(PostUnitText(text = sb.substring(lastInd), type = PostUnitTextType.TEXT)),
                            styles = sliceStyles(TextRange(lastInd, sb.length), item.styles)
                        )
                    )
                }
                addAll(newItems)
            }
        }
    }

    /**
     * Keeps the styles that intersect the selection and shifts them so the selection start becomes
     * 0. Ends are shifted but not clamped to the selection length. Example: selection 10..20 with
     * styles 5..15 and 12..30 gives 0..5 and 2..20.
     */
    fun sliceStyles(
        selection: TextRange,
        styles: List<PostUnitTextStyle>
    ): List<PostUnitTextStyle> {
        return buildList(styles.size) {
            val selStart = selection.start
            for (style in styles) {
                val range = TextRange(style.start, style.end)
                if (selection.intersects(range)) {
                    val start = style.start - selStart
                    val end = style.end - selStart
                    if (start < 0) {
                        // Переводим диапазон стиля в координаты выделения.
                        // Если диапазон начинается и кончается за левой границей, то его не используем.
                        if (end >= 0) {
                            val newStyle = style.copy(start = 0, end = end)
                            add(newStyle)
                        }
                    } else if (end >= 0) {
                        val newStyle = style.copy(start = start, end = end)
                        add(newStyle)
                    }
                }
            }
        }
    }

    /**
     * Turns one item into data items, at most one per unit. A running offset gives each unit its
     * range in the item's concatenated text. TEXT units become Header or Text items, and a unit
     * whose style resolves to ANDROID_MARKER yields nothing. SMILE units become smile Media, with
     * an empty id when none is set. LINK units become Link items. A null item gives an empty list.
     */
    fun toDataItems(item: PostContentItem?): List<CreateContentDataItem> {
        if (item == null) return emptyList()
        val items = item.items
        val newItems = mutableListOf<CreateContentDataItem>()
        var offset = 0
        for (unitText in items) {
            var slice: CreateContentDataItem? = null
            val range = TextRange(offset, offset + unitText.text.length)
            offset += unitText.text.length
            when (unitText.type) {
                PostUnitTextType.TEXT -> {
                    // The style codes carry positions in the item's coordinates, not positions
                    // relative to this unit.
                    val styles = stylesInSelection(range, item.styles)
                    var style = ContentStyle.UNSTYLED
                    // The loop stops at the first intersecting style that maps to something other
                    // than UNSTYLED; if none does, style stays UNSTYLED.
                    for (postUnitStyle in item.styles) {
                        val itemRange = TextRange(postUnitStyle.start, postUnitStyle.end)
                        if (range.intersects(itemRange)) {
                            style = postUnitStyle.style.toContentStyle()
                            if (style != ContentStyle.UNSTYLED) {
                                break
                            }
                        }
                    }
                    val text = AppHelpers.getGson().toJson(CreateContentDataItem.Text.applyStyle(unitText.text, style, styles))
                    when (style) {
                        ContentStyle.HEADER_ONE,
                        ContentStyle.HEADER_TWO,
                        ContentStyle.HEADER_THREE,
                        ContentStyle.HEADER_FOUR,
                        ContentStyle.HEADER_FIVE,
                        ContentStyle.HEADER_SIX -> {
                            slice = CreateContentDataItem.Header(text, "")
                        }
                        ContentStyle.UNSTYLED -> {
                            slice = CreateContentDataItem.Text(text, "")
                        }
                        // No slice is made here, so such a unit is left out of the result.
                        ContentStyle.ANDROID_MARKER -> { }
                    }
                }
                PostUnitTextType.SMILE -> {
                    val smileId = unitText.id ?: ""
                    slice = CreateContentDataItem.Media(MediaType.smile, smileId)
                }
                PostUnitTextType.LINK -> {
                    var itemStyle: PostUnitTextStyle? = null
                    // This takes the last LINK style of the whole item, not one tied to this
                    // unit's range; without one, the unit's own text is used as the URL.
                    for (postUnitStyle in item.styles) {
                        if (postUnitStyle.style == PostUnitTextStyleType.LINK) {
                            itemStyle = postUnitStyle
                        }
                    }
                    val styles = stylesInSelection(range, item.styles)
                    val text = AppHelpers.getGson().toJson(CreateContentDataItem.Text.applyStyle(unitText.text, ContentStyle.UNSTYLED, styles))
                    val url = itemStyle?.url ?: unitText.text
                    slice = CreateContentDataItem.Link(text, url)
                }
            }
            // Units that produced no slice are skipped.
            slice?.also(newItems::add)
        }
        return newItems
    }

    /**
     * Converts units in order into the top-level data items. Consecutive text units whose first
     * content item has a level are gathered into one pending ListData. That list is added when a
     * text unit without a level arrives, when a top-level item of the other order arrives, or
     * after the last unit. Other unit types do not close the list, so they land in the output
     * ahead of it. Media units take their ids from the unit or from its uploaded attachment, and a
     * unit with nothing usable is skipped.
     */
    fun convertUnits(
        fileAttaches: ArrayList<UploadFileEntity>,
        postUnits: List<PostUnit>
    ): List<CreateContentDataItem> {
        // Attachments are keyed by _id and looked up through uploadId and previewUploadId; with
        // duplicate ids the last one wins.
        val attachesMap = fileAttaches.associateBy { it._id }
        return buildList(postUnits.size) {
            var listData: ListDataHolder? = null
            for (postUnit in postUnits) {
                when (postUnit.type) {
                    MediaType.text -> {
                        val listItem = postUnit.content?.items?.firstOrNull()?.level
                        if (listItem != null) {
                            // A top-level item of the other order closes the pending list.
                            if (listData != null && listItem.index == 1 && listData.listData.style != (if (listItem.order) "ordered" else "unordered")) {
                                add(listData.listData)
                                listData = null
                            }
                            if (listData == null)
                                listData = ListDataHolder(listItem.order)
                            val content = postUnit.content
                            val items = listData.listData
                            if (content != null) {
                                // firstOrNull() is not null here, since listItem was read from
                                // this same first item.
                                val firstLevel = content.items.firstOrNull()!!.level
                                if (firstLevel != null) {
                                    val newListItems = mutableListOf<CreateContentDataItem>()
                                    // Each list item's content goes through the same URL and LINK
                                    // splitting as plain text.
                                    val slices = splitLinkItems(splitLinks(content))
                                    for (slice in slices) {
                                        newListItems.addAll(toDataItems(slice))
                                    }

                                    val tail =
                                        CreateContentDataItem.ListData.Item(
                                            data = newListItems.toList(),
                                            items = mutableListOf()
                                        )

                                    // Level index 1 is a top-level entry. A deeper index steps
                                    // down index - 2 times through last children, starting from
                                    // the last top-level entry, and appends there. Example: index
                                    // 3 takes one step, to the last child of the last top-level
                                    // entry, and adds the new item beneath it. If the chain is
                                    // shorter, it stops at the deepest entry found. With no
                                    // top-level entry yet, the item is dropped.
                                    if (firstLevel.index == 1) {
                                        items.items.add(tail)
                                    } else {
                                        var last = items.items.lastOrNull()
                                        if (last != null) {
                                            for (i in 1 until firstLevel.index - 1) {
                                                val item = last?.items?.lastOrNull()
                                                if (item != null)
                                                    last = item
                                            }
                                        }
                                        last?.items?.add(tail)
                                    }
                                }
                            }
                        } else {
                            // A text unit without a level closes the pending list before its own
                            // items are added.
                            if (listData != null) {
                                add(listData.listData)
                                listData = null
                            }
                            splitLinkItems(splitLinks(postUnit.content)).forEach { item ->
                                addAll(toDataItems(item))
                            }
                        }
                        // Every text unit ends with a BLOCK_END marker. For list items the marker
                        // goes straight to the output, ahead of the list, which is added only when
                        // flushed.
                        add(
                            CreateContentDataItem.Text("", "BLOCK_END")
                        )
                    }
                    MediaType.smile -> {
                        // A smile unit must carry an id; the !! throws otherwise.
                        add(
                            CreateContentDataItem.Media(
                                type = postUnit.type,
                                id = postUnit.id!!
                            )
                        )
                    }
                    // Video and audio units without a URL are skipped.
                    MediaType.video -> {
                        val url = postUnit.url
                        if (url != null)
                            add(
                                CreateContentDataItem.MediaUrl(
                                    type = postUnit.type,
                                    url = url
                                )
                            )
                    }
                    MediaType.audio -> {
                        val url = postUnit.url ?: continue
                        add(
                            CreateContentDataItem.MediaUrl(
                                type = postUnit.type,
                                url = url
                            )
                        )
                    }
                    MediaType.ok_video -> {
                        // With an id set, the unit itself is sent. Otherwise the attachment found
                        // by uploadId supplies the server id and a JSON unit to parse. A missing
                        // attachment, serverId or unitResponse skips the unit.
                        var id = postUnit.id
                        val unit: PostUnit
                        if (id == null) {
                            val attach = attachesMap[postUnit.uploadId] ?: continue
                            id = attach.serverId ?: continue
                            val unitResponse = attach.unitResponse ?: continue
                            unit = AppHelpers.getGson().fromJson(unitResponse, PostUnit::class.java)
                        } else {
                            unit = postUnit
                        }
                        // unit may be the caller's own PostUnit, so this line and the preview
                        // fields below change it in place.
                        unit.type = postUnit.type
                        val preview = attachesMap[postUnit.previewUploadId]
                        preview?.also {
                            unit.preview = it.url
                            unit.previewId = it.serverId
                        }
                        add(
                            CreateContentDataItem.Json(
                                id = id,
                                data = AppHelpers.getGson().toJson(unit),
                                type = postUnit.type
                            )
                        )
                    }
                    else -> {
                        // The unit's own id wins over the attachment's serverId; with neither, the
                        // unit is skipped.
                        val id = postUnit.id ?: attachesMap[postUnit.uploadId]?.serverId ?: continue
                        add(
                            CreateContentDataItem.Media(
                                type = postUnit.type,
                                id = id,
                                title = postUnit.title
                            )
                        )
                    }
                }
            }
            // A list still open after the last unit is added at the end.
            listData?.also { add(it.listData) }
        }
    }

    /**
     * Serializes the converted units, with an ANDROID_MARKER text item appended as the last
     * element.
     */
    fun buildPostJson(
        attaches: ArrayList<UploadFileEntity>,
        postUnitList: List<PostUnit>
    ): String {
        val units = convertUnits(attaches, postUnitList)

        val marker =
            CreateContentDataItem.Text(AppHelpers.getGson().toJson(CreateContentDataItem.Text.applyStyle("", ContentStyle.ANDROID_MARKER)), "")
        val unitsWithMarker = buildList(units.size + 1) {
            addAll(units)
            add(marker)
        }

        // The explicit type token names the element type as CreateContentDataItem, and
        // JvmSuppressWildcards keeps it from becoming a wildcard type.
        return AppHelpers.getGson().toJson(unitsWithMarker, object : TypeToken<List<@JvmSuppressWildcards CreateContentDataItem>>() {}.type)
    }
}
