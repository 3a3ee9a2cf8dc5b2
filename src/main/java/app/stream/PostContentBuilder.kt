/*
 * Groups a stream of PostUnitText pieces into PostUnit entries, keeping their order. addText
 * merges neighbouring plain text into pendingText, merges runs that share a level into
 * levelBuffer, and queues any other piece as it is. flushAll closes both buffers, wraps the queued
 * pieces and styles into one text-type unit, and resets all pending state. addUnit flushes before
 * it appends, so text added earlier always lands in units ahead of the new unit.
 */
package app.stream

import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.network.models.MediaType

/**
 * Example: TEXT "a", level L1 "b", level L1 "c", then TEXT "d", then flushAll gives one unit with
 * items "a", "bc" at L1, and "d".
 */
class PostContentBuilder {
    private var pendingText: StringBuilder? = null
    private var pendingItems: ArrayList<PostUnitText>? = null
    private var pendingSet: LinkedHashSet<PostUnitTextStyle>? = null
    private var levelBuffer: LevelTextBuffer? = null
    /**
     * Created on first access, so reading it, even through +=, makes flushAll emit a unit.
     */
    val pendingTextItems: ArrayList<PostUnitText> get() {
        if (pendingItems == null) {
            pendingItems = ArrayList()
        }
        return pendingItems!!
    }
    /**
     * Filled by callers and cleared by flushAll; nothing in this class adds styles.
     */
    val pendingStyles: MutableSet<PostUnitTextStyle> get() {
        if (pendingSet == null) {
            pendingSet = LinkedHashSet()
        }
        return pendingSet!!
    }
    val units = ArrayList<PostUnit>()
    /**
     * Sums item.length() of every piece added since the last flushAll.
     */
    var textLength = 0
        private set

    fun addUnit(p: PostUnit) {
        flushAll()
        units.add(p)
    }

    operator fun plusAssign(item: PostUnitText) = addText(item)

    operator fun plusAssign(unit: PostUnit) = addUnit(unit)

    fun addText(item: PostUnitText) {
        // Leveled text closes any pending plain text first, so the two never merge.
        if (item.level != null) {
            flushPendingText()
            // A new level ends the current run and queues its text with the old level.
            if (levelBuffer != null && levelBuffer!!.level != item.level) {
                pendingTextItems += PostUnitText(
                    type = PostUnitTextType.TEXT,
                    text = levelBuffer!!.textBuilder.toString(),
                    level = levelBuffer!!.level
                )
                levelBuffer = null
            }
            if (levelBuffer == null) {
                levelBuffer = LevelTextBuffer(item.level!!)
            }
            levelBuffer!!.textBuilder.append(item.text)
        }
        else if (item.type == PostUnitTextType.TEXT) {
            // Plain text ends a leveled run, so later text is not given that level.
            if (levelBuffer != null) {
                pendingTextItems += PostUnitText(
                    type = PostUnitTextType.TEXT,
                    text = levelBuffer!!.textBuilder.toString(),
                    level = levelBuffer!!.level
                )
                levelBuffer = null
            }
            if (pendingText == null) {
                pendingText = StringBuilder()
            }
            pendingText!!.append(item.text)
        }
        else if (item.type == PostUnitTextType.SMILE) {
            // A smile splits the plain text around it into separate items.
            flushPendingText()
            pendingTextItems.add(item)
        }
        else {
            flushPendingText()
            pendingTextItems.add(item)
        }

        textLength += item.length()
    }

    fun flushPendingText() {
        // Only plain text is flushed; an open level run stays in levelBuffer.
        if (!pendingText.isNullOrEmpty()) {
            pendingTextItems.add(PostUnitText(type = PostUnitTextType.TEXT, text = pendingText.toString()))
            pendingText = null
        }
    }

    fun flushAll() {
        // Pending text is queued before the level run, matching the order in which addText fills
        // them.
        if (pendingText != null) {
            pendingTextItems += PostUnitText(
                type = PostUnitTextType.TEXT,
                text = pendingText.toString()
            )
        }
        if (levelBuffer != null) {
            pendingTextItems += PostUnitText(
                type = PostUnitTextType.TEXT,
                text = levelBuffer!!.textBuilder.toString(),
                level = levelBuffer!!.level
            )
        }
        // styles reads pendingStyles, which creates an empty set when none exists, so the result
        // is an empty list rather than null.
        if (pendingItems != null) {
            val unit = PostUnit()
            unit.type = MediaType.text
            unit.content = PostContentItem(
                items = pendingTextItems,
                styles = pendingStyles.toList()
            )
            units.add(unit)
        }
        // Clearing everything lets the next addText start a fresh unit, with textLength back at
        // zero.
        pendingText = null
        pendingItems = null
        pendingSet = null
        levelBuffer = null
        textLength = 0
    }
}
