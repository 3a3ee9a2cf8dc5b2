/*
 * Implements a two-argument function whose behaviour is fixed by kind: invoke casts both arguments
 * to the types that kind expects and then runs one action. The actions fall into groups. Some
 * clear fields on cached entities before a database update, some apply a float to a layer, and
 * some render a composable with fresh changed flags. Others are callbacks taking a SaverScope that
 * turn state into saveable values, plus an interval comparator, a key handler and download
 * controls for a post unit. Kind 19 serializes an editor's paragraphs to HTML with nested lists.
 * Nothing is kept between calls except kind.
 */
package to.telnetor.android.domain.interactors

import android.view.KeyEvent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.updateChangedFlags
import calendar.MonthState
import app.download.DownloadController
import app.cache.entities.Level
import app.cache.entities.Target
import media.RendererMediaList
import app.interval.Interval
import screens.renderSection
import theme.ProvideFullDesignTheme
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import uicommon.renderContentUnavailableString
import uicommon.renderPlaceholderText

/**
 * kind selects the branch of invoke. Values 0 to 19 have their own branches, and every other
 * value, negative ones included, falls to the last branch. Branches cast their arguments to the
 * types they expect, so a mismatched argument throws instead of being skipped.
 */
class DispatchingFunction2(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    // The first argument is ignored.
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val db = p1 as to.telnetor.android.data.db.AppDatabase
                val comment = p2 as Level
                // Both timestamps are cleared on the passed object itself, so the caller's Level
                // changes as well as the stored row.
                comment.updatedTime = null
                comment.createdTime = null
                db.levelDao().update(comment)
                return Unit
            }

            1 -> {
                val db = p1 as to.telnetor.android.data.db.AppDatabase
                val target = p2 as Target
                // As in kind 0, the Target passed in is modified before the update, not a copy.
                target.endTime = null
                target.goalId = null
                db.targetDao().update(target)
                return Unit
            }

            2 -> {
                val layer = p1 as F0.L_2
                val scale = p2 as Float
                // Kinds 2 and 3 run the same steps: the float goes unchanged both to k6.a_2.Y and
                // to the layer's b.
                k6.a_2.Y(layer, scale)
                layer.b(scale)
                return Unit
            }

            3 -> {
                val layer = p1 as F0.L_2
                val f1Alpha = p2 as Float
                k6.a_2.Y(layer, f1Alpha)
                layer.b(f1Alpha)
                return Unit
            }

            4 -> {
                val layer = p1 as F0.L_2
                val progress = p2 as Float
                // Unlike kinds 2 and 3, Y receives the value computed from 1.15f, 1f and progress,
                // while b still receives the raw progress.
                val scale = v1.s_2.i(1.15f, 1f, progress)
                k6.a_2.Y(layer, scale)
                layer.b(progress)
                return Unit
            }

            5 -> {
                val composer = p1 as Composer
                (p2 as Int)
                // p2 is only type-checked; its value is dropped and the flags always come from
                // updateChangedFlags(1). Kinds 12, 16 and 17 and the default branch follow the
                // same pattern.
                renderPlaceholderText(composer, updateChangedFlags(1))
                return Unit
            }

            6 -> {
                val scope = p1 as SaverScope
                val monthState = p2 as MonthState
                val list = ArrayList<Any?>()
                // mapOf keeps insertion order, so the returned list always holds six strings:
                // "currentMonth", its value, "minMonth", its value, "maxMonth", and the value of
                // maxMonthState at save time.
                val saved = mapOf(
                    "currentMonth" to monthState.currentMonth.toString(),
                    "minMonth" to monthState.minMonth.toString(),
                    "maxMonth" to monthState.maxMonthState.value.toString(),
                )
                // Flattened as key, value, key, value...
                for ((key, value) in saved) {
                    list.add(key)
                    list.add(value)
                }
                return list
            }

            7 -> {
                val scope = p1 as SaverScope
                val stateHolder = p2 as MutableState<Any?>
                // Any MutableState that is not snapshot-backed fails here with
                // IllegalArgumentException before anything is saved.
                require(stateHolder is SnapshotMutableState<*>) { "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()" }
                val value = stateHolder.value
                // The value is saved by invoking n1.u_2.d.a_5 with the scope. A null result makes
                // this branch return null; otherwise the result and the state's policy go to
                // m0.h0_2.
                return (n1.u_2.d.a_5 as Function2<SaverScope, Any?, Any?>).invoke(scope, value)?.let { savedValue ->
                    val policy = stateHolder.policy as SnapshotMutationPolicy<Any?>
                    m0.h0_2(savedValue, policy)
                }
            }

            8 -> {
                val scope = p1 as SaverScope
                val holder = p2 as v0.c_2
                // Entries are written into the map from a in place, so that same map is modified
                // and returned.
                val savedStates = holder.a
                // Stores each registry's saved values, dropping the empty ones.
                holder.b_2.forEach { key, registryHolder ->
                    val map = registryHolder.c()
                    if (map.isEmpty()) {
                        savedStates.remove(key)
                    } else {
                        savedStates[key] = map
                    }
                }
                // An empty result becomes null rather than an empty map.
                return savedStates.takeIf { it.isNotEmpty() }
            }

            9 -> {
                val scope = p1 as SaverScope
                // Returns the second argument unchanged; the scope is not used.
                return p2
            }

            10 -> {
                // For starts 2 and 7 the result is -1. Two intervals with the same start compare
                // equal, whatever else differs.
                val a = p1 as Interval
                val b = p2 as Interval
                // Orders by start only; equal starts give 0.
                return if (a.start < b.start) -1 else if (a.start > b.start) 1 else 0
            }

            11 -> {
                val index = p1 as Int
                val event = p2 as KeyEvent
                // Always returns false; index and event are cast but never read.
                return false
            }

            12 -> {
                val composer = p1 as Composer
                (p2 as Int)
                renderSection(composer, updateChangedFlags(1))
                return Unit
            }

            13 -> {
                val sdp = p1 as DownloadController
                val postUnit = p2 as PostUnit
                // Kinds 13, 14 and 15 pass the post unit to download with false, to cancel, and to
                // delete, respectively.
                sdp.download(postUnit, false)
                return Unit
            }

            14 -> {
                val sdp = p1 as DownloadController
                val postUnit = p2 as PostUnit
                sdp.cancel(postUnit)
                return Unit
            }

            15 -> {
                val sdp = p1 as DownloadController
                val postUnit = p2 as PostUnit
                sdp.delete(postUnit)
                return Unit
            }

            16 -> {
                val composer = p1 as Composer
                (p2 as Int)
                renderContentUnavailableString(composer, updateChangedFlags(1))
                return Unit
            }

            17 -> {
                val composer = p1 as Composer
                (p2 as Int)
                ProvideFullDesignTheme(composer, updateChangedFlags(1))
                return Unit
            }

            18 -> {
                p1 as Int
                p2 as Int
                // Both arguments are only type-checked; nothing else happens.
                return Unit
            }

            19 -> {
                // Saves the paragraphs as HTML together with the selection bounds.
                val scope = p1 as SaverScope
                val editorState = p2 as z9.o
                // builder collects the HTML. isOpenList is a stack of currently open list tags
                // with the innermost last. listType, indentLevel and isPreviousParagraphBreak
                // carry the previous paragraph's values into the next iteration.
                val builder = StringBuilder()
                val isOpenList = ArrayList<String>()
                var listType: String? = null
                var indentLevel = 0
                var isPreviousParagraphBreak = false
                editorState.a.forEachIndexed { index, paragraph ->
                    val paragraphKind = paragraph.c
                    val paragraphBreak = A9.a_2.g(paragraph)
                    // Kinds B9.h_2 and B9.d_2 give ul and ol, and any other kind gives p. indent
                    // stays 0 unless the kind is a B9.a_2.
                    val paragraphType = when (paragraphKind) {
                        is B9.h_2 -> "ul"
                        is B9.d_2 -> "ol"
                        else -> "p"
                    }
                    val indent = (paragraphKind as? B9.a_2)?.d() ?: 0
                    val isList = paragraphType in listOf("ol", "ul")
                    val isListOpen = listType in listOf("ol", "ul")
                    // Moving from a list to a non-list paragraph closes every open list innermost
                    // first; a stack of [ul, ol] writes </ol></ul>.
                    if (!isList && isListOpen) {
                        isOpenList.asReversed().forEach {
                            builder.append("</$it>")
                        }
                        isOpenList.clear()
                    } else if (isListOpen && indent <= indentLevel && !(listType == paragraphType && indent == indentLevel)) {
                        // Close the previous list and any deeper nested lists
                        builder.append("</${listType}>")
                        isOpenList.removeLastOrNull()
                        // Going shallower pops indentLevel minus indent further tags. After ul
                        // paragraphs at indents 0 and 1, an ol at indent 0 writes one </ul> above
                        // and one more here, which empties the stack.
                        if (isListOpen && indent < indentLevel) {
                            val removeListsCount = indentLevel - indent
                            repeat(times = removeListsCount) {
                                val lastOpenListType = isOpenList.removeLastOrNull()
                                lastOpenListType?.let { builder.append("</$it>") }
                            }
                        }
                    }

                    when {
                        // The outer test admits a list paragraph when nothing was open, when its
                        // type differs from the innermost open tag, or when it is not shallower.
                        // The inner test then skips opening if the previous paragraph had the same
                        // type and indent, so consecutive items share one list. For example, ul at
                        // 0 followed by ul at 1 writes <ul> twice and stacks [ul, ul].
                        isList && (!isListOpen || paragraphType != isOpenList.lastOrNull() || indent >= indentLevel) -> {
                            // Open a new list unless it continues the previous one
                            if (!isListOpen || indent != indentLevel || paragraphType != listType) {
                                builder.append("<$paragraphType>")
                                isOpenList.add(paragraphType)
                            }
                        }
                    }

                    // A full element is written when paragraphBreak is false. It is also written
                    // when paragraphBreak is true but the paragraph is a list whose type differs
                    // from the previous one, so that new list still gets an item.
                    if (!paragraphBreak || isList && listType != paragraphType) {
                        val tag = when (paragraphType) {
                            "ol" -> "li"
                            "ul" -> "li"
                            else -> "p"
                        }
                        val styles = mutableMapOf<String, String>()

                        val paragraphStyle = paragraph.b
                        val legacyAlign = paragraphStyle.a
                        val legacyDirection = paragraphStyle.b

                        // Codes 1 to 4 map directly. Code 5 gives right when the direction code is
                        // 2 and left otherwise, and 6 is the reverse. Any other code adds no
                        // text-align.
                        val halign = when (legacyAlign) {
                            1 -> "left"
                            2 -> "right"
                            3 -> "center"
                            4 ->
                                "justify"

                            5 -> if (legacyDirection == 2) "right" else "left"
                            6 -> if (legacyDirection == 2) "left" else "right"
                            else -> null
                        }
                        halign?.let { styles["text-align"] = it }

                        val direction = when (legacyDirection) {
                            1 -> "ltr"
                            2 -> "rtl"
                            else -> null
                        }
                        direction?.let { styles["direction"] = it }

                        // line-height and text-indent are added only when M5.h_2.E returns
                        // non-null for them.
                        M5.h_2.E(paragraphStyle.c)?.let { styles["line-height"] = it }

                        M5.h_2.E(paragraphStyle.d?.a)?.let { styles["text-indent"] = it }

                        val styleTag = M5.h_2.C(styles)
                        builder.append("<$tag")
                        // The style attribute is left out when the string from M5.h_2.C is blank.
                        styleTag.takeIf { it.isNotBlank() }?.let {
                            builder.append(" style=\"$it\"")
                        }
                        builder.append(">")

                        paragraph.a.forEach {
                            builder.append(M5.j_2.B(it, emptyList()))
                        }

                        builder.append("</$tag>")
                    } else {
                        // The <br> is skipped only when three things hold: the previous
                        // paragraph's paragraphBreak was true, A9.a_2.g is true for this
                        // paragraph, and this is the last paragraph.
                        if (!isPreviousParagraphBreak || !A9.a_2.g(paragraph) || index != editorState.a.lastIndex) {
                            builder.append("<br>")
                        }
                    }
                    // These update for every paragraph, p included, so after a p the next
                    // paragraph sees no open list.
                    listType = paragraphType
                    indentLevel = indent
                    isPreviousParagraphBreak = paragraphBreak
                }
                // Lists still open after the last paragraph are closed innermost first.
                if (isOpenList.isNotEmpty()) {
                    isOpenList.asReversed().forEach {
                        builder.append("</$it>")
                    }
                    isOpenList.clear()
                }
                // The Long from t().b is split in two: shr 32 keeps its upper half and the mask
                // keeps its lower half, and each is turned into an Int string. For example, (5L
                // shl 32) or 9L yields "5" and "9".
                return listOf(
                    builder.toString(),
                    (editorState.t().b shr 32).toInt().toString(),
                    (editorState.t().b and 0xffffffffL).toInt().toString(),
                )
            }

            else -> {
                val composer = p1 as Composer
                (p2 as Int)
                RendererMediaList(composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
