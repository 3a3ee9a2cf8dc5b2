/*
 * Gathers helpers used across the UI and its supporting layers. ContentRenderer turns a subclass's
 * boolean bar pattern into a scaled BitMatrix, and fillRuns writes run-length patterns into such
 * boolean arrays. writeEvent streams an IpcMessage as one JSON object by driving JsonWriter's
 * scope stack and output directly, and serializeEvent collects that into a string. The
 * text-selection helpers decide whether a dragged handle's anchor snaps to a word boundary or
 * follows the raw character offset, while getOrCreateCache reuses constrainers through the shared
 * MinLinesConstrainer.last slot. The Compose functions build the feed filter bar, tabs, amount
 * rows, search fields, a privacy banner and lazy-list wrappers, and the rest adjust text ranges,
 * map key events, move files and assemble buffers, data stores and type descriptors.
 */
@file:JvmName("LinearBarcodeWriter")

package app.ui.common

import advanced.AdvancedFilterSheet
import android.view.KeyEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.lifecycle.SavedStateHandle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import annotations.Annotations
import annotations.CompositeAnnotations
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.EncodeHintType
import bitmatrix.BitMatrix
import buttons.AppIconButton
import buttons.AppIconButtonDefaults
import catalog.CatalogPager
import catalog.CatalogPagerState
import datastore.CorruptionHandler
import datastore.DataStoreImpl
import datastore.FileStorage
import datastore.MigrationInitializer
import descriptors.CallableDescriptor
import descriptors.CapturedTypeParameterDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptorWithTypeParameters
import descriptors.ConstructorDescriptor
import descriptors.TypeParameterDescriptor
import descriptorutil.parents
import encoding.Encoder
import errors.ErrorUtils
import events.CollectEvents
import fieldcolors.FieldColorDefaults
import fieldcolors.FieldColors
import fieldcolors.OutlinedFieldDefaults
import fields.AppTextField
import app.feed.FeedFilter
import history.AmountFormatter
import history.AmountSign
import onelog.IpcMessage
import json.JsonWriter
import jsontext.JsonText
import kotlinx.coroutines.CoroutineScope
import lazylist.LazyList
import preferences.PreferenceDataStore
import pullrefresh.PullRefreshNestedScrollConnection
import pullrefresh.PullRefreshState
import resolve.DescriptorUtils
import richeditor.RichTextClipboardManager
import richeditor.RichTextEditorContent
import richtext.RichTextState
import search.SearchState
import selectable.SelectableInfo
import selection.AnchorInfo
import selection.BoundaryFunction
import selection.CrossStatus
import selection.Selection
import selection.snapToWordBoundary
import selectionlayout.SelectionLayout
import sheet.FilterSheetState
import sheet.rememberFilterSheetState
import shared.PossiblyInnerType
import shared.SavedStateValue
import to.telnetor.android.ui.components.TelnetorSpacer as Gap
import tabs.FeedTab
import tabs.TabIndicator
import testing.autoTest
import text.ResourceText
import text.StringTextResource
import text.TextResource
import textlayout.MinLinesConstrainer
import theme.AppPalette
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.App
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork
import to.telnetor.android.ui.feed.filter.FeedFilterEvent
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import types.KotlinType
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.math.BigDecimal
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
    * Base class for writing one-dimensional (linear) barcodes.
    */
abstract class ContentRenderer : BarcodeWriter {
    abstract fun getEncoder(): Encoder

    /**
     * The annotation declares InvalidProtocolBufferException as a checked exception for Java
     * callers, so implementations may signal undecodable bytes by throwing it.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    /**
     *
     * @param text barcode contents to encode.
     * @return [BooleanArray] of horizontal pixels (false = white, true = black)
     */
    abstract fun encodeToPattern(text: String): BooleanArray

    abstract fun encodeUtf8(input: String, out: ByteArray, offset: Int, length: Int): Int

    abstract fun getTimestamp(): Long?

    /**
     * Encode the contents following specified format.
     *
     * @param contents barcode contents to encode
     * @param format barcode format
     * @param hints encoding hints
     * @return [BitMatrix] of horizontal pixels (false = white, true = black)
     */
    override fun encode(contents: String, format: BarcodeFormat?, hints: EnumMap<EncodeHintType, Any>): BitMatrix {
        // Empty text is rejected before encodeToPattern runs, so subclasses never receive an empty
        // string.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        // Subclasses that override getDefaultMargin change the quiet zone used when no MARGIN hint
        // is given.
        val defaultMargin: Int = getDefaultMargin()

        var margin = defaultMargin
        if (hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint is parsed through its string form, so an Int or a numeric string both work.
            // A non-numeric value throws NumberFormatException, and a key mapped to null fails at
            // the !! operator.
            margin = hints.get(EncodeHintType.MARGIN)!!.toString().toInt()
        }

        // Worked example: a 30-module pattern with margin 10 gives inputWidth 40, width max(200,
        // 40) = 200, a ratio of 200 / 40 = 5 and a left padding of (200 - 150) / 2 = 25.
        val code: BooleanArray = encodeToPattern(contents)
        val codeWidth: Int = code.size
        val inputWidth = codeWidth + margin
        // DEFAULT_HEIGHT also serves as the minimum output width. Once inputWidth exceeds 200 the
        // width equals inputWidth, so the ratio becomes 1.
        val width = max(DEFAULT_HEIGHT, inputWidth)
        // max(1, 200) is always 200, so every matrix produced here is 200 pixels tall.
        val height = max(1, DEFAULT_HEIGHT)
        // Integer division, so a width that does not divide evenly leaves slack. For 95 modules
        // plus margin 10, 200 / 105 = 1 and the padding is (200 - 95) / 2 = 52.
        val toRowItemRatio = width / inputWidth

        // The slack left after scaling is split in half, so the bars are centred and the margin
        // falls on both sides.
        val outputLeftPadding: Int = (width - (codeWidth * toRowItemRatio)) / 2

        // Only black modules are painted below; white modules are left as the new matrix holds
        // them.
        val output = BitMatrix(width, height)
        var i = 0
        var inputX = outputLeftPadding
        while (i < codeWidth) {
            if (code[i]) {
                // Each black module becomes a full-height vertical bar toRowItemRatio pixels wide,
                // starting at its scaled x position.
                output.setRegion(inputX, 0, toRowItemRatio, height)
            }
            i++
            inputX += toRowItemRatio
        }

        return output
    }

    abstract val name: String

    abstract val defaultWidth: Int

    open fun getDefaultMargin(): Int {
        return DEFAULT_MARGIN
    }

    /**
     * Shared defaults for all subclasses: the height doubles as the minimum width, and the margin
     * is the module-count quiet zone.
     */
    companion object {
        private const val DEFAULT_HEIGHT = 200
        private const val DEFAULT_MARGIN = 10
    }
}

/**
 * Moves the end points of [bytes] after the text in [elapsedMs] has been deleted.
 */
fun subtractSize(bytes: TextRange, elapsedMs: TextRange): TextRange {
    // Worked cases for a range [2,8). Deleting [4,6) lies inside it, giving [2,6). Deleting [0,4)
    // overlaps its start, giving [0,4). Deleting [6,10) overlaps its end, giving [2,6). Deleting
    // [0,10) covers it and collapses it to [0,0).
    var targetMin = bytes.min
    var targetMax = bytes.max
    if (elapsedMs.intersects(bytes)) {
        // The non-short-circuit and evaluates both comparisons; the first branch handles a
        // deletion that covers the whole range.
        if ((elapsedMs.min <= bytes.min) and (bytes.max <= elapsedMs.max)) {
            targetMin = elapsedMs.min
            targetMax = targetMin
        } else if ((bytes.min <= elapsedMs.min) and (elapsedMs.max <= bytes.max)) {
            // The deletion lies inside the range, so the start stays put and the end moves back by
            // the deleted length.
            targetMax -= elapsedMs.length
        } else if (!elapsedMs.contains(targetMin)) {
            // Only the tail of the range was deleted, so its end becomes the deletion start.
            targetMax = elapsedMs.min
        } else {
            // Only the head of the range was deleted, so the start moves to the deletion start and
            // the end shifts back by the full deleted length.
            targetMin = elapsedMs.min
            targetMax -= elapsedMs.length
        }
    } else if (targetMax > elapsedMs.min) {
        targetMin -= elapsedMs.length
        targetMax -= elapsedMs.length
    }
    return TextRange(targetMin, targetMax)
}

fun keyEventType(keyEvent: KeyEvent): KeyEventType {
    // Only ACTION_DOWN and ACTION_UP have Compose equivalents; any other action, such as
    // ACTION_MULTIPLE, maps to Unknown.
    return when (keyEvent.action) {
        KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }
}

fun keyEventKey(keyEvent: KeyEvent): Key {
    // Wraps the raw Android key code without any translation.
    return Key(keyEvent.keyCode)
}

/**
 *
 * @param target encode black/white target pattern
 * @param startPos position to start encoding at in `target`
 * @param pattern lengths of black/white runs to encode
 * @param startColor starting color - false for white, true for black
 * @return the number of elements added to target.
 */
fun fillRuns(target: BooleanArray, startPos: Int, pattern: IntArray, startColor: Boolean): Int {
    // Example: pattern [2,1,3] with startColor true at startPos 0 writes
    // true,true,false,true,true,true and returns 6. The caller must size target for startPos plus
    // the pattern sum, or an ArrayIndexOutOfBoundsException is thrown.
    var numAdded = 0
    var color = startColor
    var pos = startPos
    for (run in pattern) {
        for (j in 0..<run) {
            target[pos++] = color
        }
        numAdded += run
        // A zero-length run writes nothing but still flips the color.
        color = !color // Flip the color after each run
    }
    return numAdded
}

fun File.moveFile(toFile: File): Boolean {
    return try {
        // REPLACE_EXISTING overwrites any file already at the target. Only IOException becomes
        // false; other exceptions propagate to the caller.
        Files.move(this.toPath(), toFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
        true
    } catch (e: IOException) {
        false
    }
}

fun toFloatBuffer(array: FloatArray): FloatBuffer {
    // Four bytes per float. The buffer is direct and in native byte order so native code can read
    // it in place.
    val buffer = ByteBuffer.allocateDirect(array.size * 4).order(ByteOrder.nativeOrder())
    val floatBuffer = buffer.asFloatBuffer()
    floatBuffer.put(array)
    (floatBuffer as Buffer).position(0)
    return floatBuffer
}

fun SavedStateHandle.savedBooleanState(key: String): SavedStateValue {
    // Only binds the key and this handle; nothing is read from or written to the handle here.
    val savedStateValue = SavedStateValue()
    savedStateValue.key = key
    savedStateValue.handle = this
    return savedStateValue
}

fun serializeEvent(ipcEvent: IpcMessage): String {
    // The output goes to an in-memory StringWriter, so an IOException is treated as impossible and
    // turned into an AssertionError instead of a return value.
    return try {
        val stringWriter = StringWriter()
        writeEvent(ipcEvent, stringWriter)
        stringWriter.toString()
    } catch (e: IOException) {
        throw AssertionError("WTF! StringWriter thrown IOException")
    }
}

fun writeEvent(ipcMessage: IpcMessage, writer: Writer) {
    // Drives JsonWriter's internals directly. Before each opening bracket a scope code is pushed,
    // and the same code is passed to close before the matching closing bracket, so the writer's
    // stack stays balanced.
    val jsonWriter = JsonWriter(writer)
    jsonWriter.beforeValue()
    val stack = jsonWriter.stack
    stack.push(4)
    writer.write(123) // '{'
    // timestamp, type, operation and time are always written, in that order. timestamp, type and
    // time go out as raw toString text, while operation is written as a JSON string.
    jsonWriter.name("timestamp")
    val timestamp = ipcMessage.timestamp
    val custom = ipcMessage.customKeys
    val data = ipcMessage.data
    val groups = ipcMessage.groups
    val count = ipcMessage.count
    val timestampText = timestamp.toString()
    jsonWriter.beforeValue()
    writer.write(timestampText)
    jsonWriter.name("type")
    val typeText = ipcMessage.type.toString()
    jsonWriter.beforeValue()
    writer.write(typeText)
    jsonWriter.name("operation")
    val operation = ipcMessage.operation
    jsonWriter.beforeValue()
    JsonText.writeJsonString(writer, operation)
    jsonWriter.name("time")
    val timeText = ipcMessage.time.toString()
    jsonWriter.beforeValue()
    writer.write(timeText)
    val uid = ipcMessage.uid
    // uid and network are omitted entirely when null rather than written as JSON null.
    if (uid != null) {
        jsonWriter.name("uid")
        jsonWriter.beforeValue()
        JsonText.writeJsonString(writer, uid)
    }
    val network = ipcMessage.network
    if (network != null) {
        jsonWriter.name("network")
        jsonWriter.beforeValue()
        JsonText.writeJsonString(writer, network)
    }
    // count is written only when it differs from 1, so readers should treat a missing count as 1.
    if (count != 1) {
        jsonWriter.name("count")
        val countText = count.toString()
        jsonWriter.beforeValue()
        writer.write(countText)
    }
    val groupCount = groups.size
    val out = jsonWriter.out
    // An empty groups list omits the key. Null elements inside the array are written as the
    // literal null.
    if (groupCount > 0) {
        jsonWriter.name("groups")
        jsonWriter.beforeValue()
        stack.push(2)
        writer.write(91) // '['
        for (i in 0 until groupCount) {
            val group = groups[i]
            if (group != null) {
                jsonWriter.beforeValue()
                JsonText.writeJsonString(out, group)
            } else {
                jsonWriter.beforeValue()
                out.write("null")
            }
        }
        jsonWriter.close(2, 3)
        out.write(93) // ']'
    }
    val dataCount = data.size
    // data follows the same rule as groups: the key is omitted when empty, and null elements
    // become the literal null.
    if (dataCount > 0) {
        jsonWriter.name("data")
        jsonWriter.beforeValue()
        stack.push(2)
        out.write(91) // '['
        for (i in 0 until dataCount) {
            val item = data[i]
            if (item != null) {
                jsonWriter.beforeValue()
                JsonText.writeJsonString(out, item)
            } else {
                jsonWriter.beforeValue()
                out.write("null")
            }
        }
        jsonWriter.close(2, 3)
        out.write(93) // ']'
    }
    val customCount = custom.size
    // custom becomes a nested object whose names come from customKeys and whose values come from
    // customValues at the same index. customValues must therefore be at least as long as
    // customKeys, and null values become the literal null.
    if (customCount > 0) {
        jsonWriter.name("custom")
        jsonWriter.beforeValue()
        stack.push(4)
        out.write(123) // '{'
        for (i in 0 until customCount) {
            jsonWriter.name(custom[i])
            val value = ipcMessage.customValues[i]
            if (value != null) {
                jsonWriter.beforeValue()
                JsonText.writeJsonString(out, value)
            } else {
                jsonWriter.beforeValue()
                out.write("null")
            }
        }
        jsonWriter.close(4, 6)
        out.write(125) // '}'
    }
    // Closes the outer object opened at the start, then flush pushes any buffered text to the
    // writer.
    jsonWriter.close(4, 6)
    out.write(125) // '}'
    jsonWriter.flush()
}

/**
 * Returns [cache] or the last created instance when they match the given inputs, else creates and remembers a new one.
 */
fun getOrCreateCache(
    cache: MinLinesConstrainer?,
    layoutDirection: LayoutDirection,
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): MinLinesConstrainer {
    // First choice is the caller's own cache. A match needs the same direction, an equal resolved
    // style, the same density value and the identical resolver instance; fontScale is not
    // compared.
    if (cache != null &&
        layoutDirection == cache.layoutDirection &&
        resolveDefaults(style, layoutDirection) == cache.inputTextStyle &&
        density.density == cache.density.density &&
        fontFamilyResolver === cache.fontFamilyResolver
    ) {
        return cache
    }
    // Second choice is the process-wide last instance, which lets a caller without its own cache
    // reuse one built elsewhere under the same inputs.
    val last = MinLinesConstrainer.last
    if (last != null &&
        layoutDirection == last.layoutDirection &&
        resolveDefaults(style, layoutDirection) == last.inputTextStyle &&
        density.density == last.density.density &&
        fontFamilyResolver === last.fontFamilyResolver
    ) {
        return last
    }
    // The density and fontScale are copied into a new Density, so the cache keeps the values it
    // was built with.
    val created = MinLinesConstrainer(
        layoutDirection,
        resolveDefaults(style, layoutDirection),
        Density(density.density, density.fontScale),
        fontFamilyResolver
    )
    // Overwrites the shared slot, so the newest instance built by any caller becomes the fallback
    // for everyone.
    MinLinesConstrainer.last = created
    return created
}

fun createDataStore(
    corruptionHandler: CorruptionHandler?,
    migrations: List<Any?>,
    scope: CoroutineScope,
    produceFile: () -> File
): PreferenceDataStore {
    // The lambda defers calling produceFile until the storage asks for its file.
    val storage = FileStorage { produceFile() }
    // All migrations are run by one initializer task, which the store runs before serving data.
    val initTasks = listOf(MigrationInitializer(migrations))
    val delegate = DataStoreImpl(storage, initTasks, corruptionHandler, scope)
    return PreferenceDataStore(PreferenceDataStore(delegate))
}

/**
 * The state's onPull and onRelease handle the nested-scroll deltas; no dispatcher is supplied.
 */
fun Modifier.pullRefresh(state: PullRefreshState): Modifier =
    nestedScroll(PullRefreshNestedScrollConnection(state::onPull, state::onRelease), null)

@Composable
fun rememberCatalogPagerState(pager: CatalogPager): CatalogPagerState =
    remember(pager) { CatalogPagerState(pager) }

/**
 * The key goes first in the pair and the receiver second; a null key is kept as is.
 */
fun <T> T.keyedBy(key: String?): Pair<String?, T> = Pair(key, this)

@Composable
fun outlinedFieldColors(): FieldColors =
    OutlinedFieldDefaults.colors().copy(
        containerColor = Color.Unspecified,
        disabledContainerColor = Color.Unspecified,
        cursorColor = AppTheme.colors.accent,
        focusedIndicatorColor = AppTheme.colors.accentMuted,
        unfocusedIndicatorColor = AppTheme.colors.accentStrong,
        disabledIndicatorColor = AppTheme.colors.accentStrong,
    )

@Composable
fun BasicRichTextEditor(
    state: RichTextState,
    modifier: Modifier,
    enabled: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    maxLines: Int,
    minLines: Int,
    maxLength: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    interactionSource: MutableInteractionSource,
    cursorBrush: Brush,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit,
    contentPadding: PaddingValues,
    onRichTextChange: (RichTextState) -> Unit,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val clipboardManager = LocalClipboardManager.current
    // Keyed on state only, so a new platform clipboard manager does not rebuild the wrapper while
    // the state stays the same.
    val richClipboardManager = remember(state) {
        RichTextClipboardManager(richTextState = state, clipboardManager = clipboardManager)
    }
    // The constant key makes this run once per entry into the composition; onEditorLaunched is not
    // called again when state changes.
    LaunchedEffect(false) {
        state.onEditorLaunched()
    }
    // The density, padding and layout direction are captured at launch and refreshed only when a
    // new interactionSource restarts the effect.
    LaunchedEffect(interactionSource) {
        state.observeInteractions(interactionSource, density, contentPadding, layoutDirection)
    }
    // Content below reads the rich wrapper as its clipboard manager, so copy and paste pass
    // through RichTextClipboardManager.
    CompositionLocalProvider(LocalClipboardManager provides richClipboardManager) {
        RichTextEditorContent(
            state, maxLength, onRichTextChange, modifier, density, contentPadding, layoutDirection, enabled,
            textStyle, keyboardOptions, keyboardActions, maxLines, minLines, onTextLayout, interactionSource,
            cursorBrush, decorationBox
        )
    }
}

@Composable
fun FeedFilterEventsEffect(filter: FeedFilter, sheetState: FilterSheetState) {
    val events = filter.events
    // Forwards each collected filter event to the sheet; the lambda is rebuilt only for a new
    // sheet state.
    val onEvent: suspend (Any?) -> Unit = remember(sheetState) { { event -> sheetState.onEvent(event) } }
    CollectEvents(events, onEvent)
}

@Composable
fun FeedFilterHeader(
    tab: FeedTab,
    showBadge: Boolean,
    onChangeTab: (FeedTab) -> Unit,
    onClickShowAdvancedFilter: () -> Unit,
) {
    // Padding comes before background, so the 15dp start inset is left outside the surface color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp)
            .background(AppTheme.colors.surface, RectangleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tabs take all remaining width through weight, which keeps the filter button at its
        // fixed size on the end side.
        FeedTabs(tab, onChangeTab, Modifier.height(50.dp).weight(1f))
        AdvancedFilterButton(showBadge, onClickShowAdvancedFilter)
    }
}

@Composable
fun FeedFilterBar(filter: FeedFilter) {
    // Both flows are collected as Compose state, so a new tab or advanced selection recomposes the
    // bar.
    val state by filter.state.collectAsState()
    val advancedFilter by filter.advancedFilter.collectAsState()
    val onEvent = remember(filter) { filter::obtainEvent }
    // The same sheet state feeds the header's button, the sheet itself and the events effect, so
    // filter events can drive the sheet opened from the header.
    val sheetState = rememberFilterSheetState()
    val onChangeTab: (FeedTab) -> Unit = remember(onEvent) { { tab -> onEvent(FeedFilterEvent.SelectTab(tab)) } }
    val onClickShowAdvancedFilter: () -> Unit = remember(sheetState) { { sheetState.show() } }
    // The badge shows whenever the advanced filter reports a selection.
    FeedFilterHeader(state.tab, advancedFilter.hasSelection(), onChangeTab, onClickShowAdvancedFilter)
    AdvancedFilterSheet(filter, sheetState)
    FeedFilterEventsEffect(filter, sheetState)
}

@Composable
fun FeedFilterBar(viewModel: FeedScreenViewModel) {
    // Uses only the view model's feedFilter.
    FeedFilterBar(viewModel.feedFilter)
}

@Composable
fun AdvancedFilterButton(showBadge: Boolean, onClick: () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        // A 48dp touch target with a 20dp icon.
        AppIconButton(
            onClick = onClick,
            painter = painterResource(2131233649),
            modifier = Modifier.size(48.dp),
            iconModifier = Modifier.size(20.dp),
        )
        // The dot is drawn over the button's top-end corner, inset 10dp, and only while showBadge
        // is true.
        if (showBadge) {
            Box(
                Modifier
                    .padding(10.dp)
                    .size(8.dp)
                    .background(AppTheme.colors.accent, CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
fun AmountRow(
    iconRes: Int,
    iconTint: Color? = null,
    text: String,
    secondaryIconRes: Int? = null,
    secondaryIconTint: Color? = null,
    amount: BigDecimal? = null,
    sign: AmountSign? = null,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The tint applies only when iconTint is given; otherwise the image keeps its own colors.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = iconTint?.let { ColorFilter.tint(it, BlendMode.SrcIn) },
        )
        Gap(width = 8.dp)
        // The label takes the remaining width and ellipsizes after three lines, so the amount on
        // the end side stays visible.
        Text(
            text,
            Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.body,
        )
        Gap(width = 5.dp)
        // The secondary icon and its trailing gap appear only when a resource is given.
        if (secondaryIconRes != null) {
            Image(
                painter = painterResource(secondaryIconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = secondaryIconTint?.let { ColorFilter.tint(it, BlendMode.SrcIn) },
            )
            Gap(width = 4.dp)
        }
        // A null amount, or one numerically equal to zero at any scale, shows no amount text.
        if (amount != null && amount.signum() != 0) {
            // Example: a MINUS sign shows "- " followed by AmountFormatter's text in the negative
            // color. PENDING uses the secondary color with no prefix, and NONE or null uses the
            // primary color.
            val amountColor = when (sign) {
                AmountSign.PLUS -> AppTheme.textColors.positive
                AmountSign.MINUS -> AppTheme.textColors.negative
                AmountSign.PENDING -> AppTheme.textColors.secondary
                AmountSign.NONE, null -> AppTheme.textColors.primary
            }
            val builder = StringBuilder()
            if (sign == AmountSign.PLUS) {
                builder.append("+ ")
            }
            if (sign == AmountSign.MINUS) {
                builder.append("- ")
            }
            val amountText = builder.append(AmountFormatter.format(amount)).toString()
            Text(amountText, color = amountColor, style = AppTheme.typography.bodyStrong)
        }
    }
}

@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    // Forwards every setting to LazyList with the vertical flag set.
    LazyList(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        isVertical = true,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = overscrollEffect,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        content = content
    )
}

@Composable
fun LazyRow(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // This overload requires modifier, state and flingBehavior. It forwards to the fuller overload
    // with top alignment and a newly remembered overscroll effect.
    LazyRow(
        modifier,
        state,
        contentPadding,
        horizontalArrangement,
        Alignment.Top,
        flingBehavior,
        userScrollEnabled,
        rememberOverscrollEffect(),
        content
    )
}

@Composable
fun LazyRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    // reverseLayout is fixed to false, so these rows cannot be laid out in reverse.
    LazyList(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        isVertical = false,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = overscrollEffect,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        content = content
    )
}

@Composable
fun PrivacySettingsBanner(onClickOpenPrivacySettings: () -> Unit) {
    // Only the link text sits inside the annotation, so clicks on the leading sentence are
    // ignored.
    val text = buildAnnotatedString {
        append(stringResource(2131952293))
        append(" ")
        pushStringAnnotation("PrivacySettings", "privacy_settings_banner_btn")
        withStyle(SpanStyle(color = AppTheme.textColors.link)) {
            append(stringResource(2131952292))
        }
        pop()
    }
    Column(Modifier.fillMaxWidth()) {
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
        Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp)) {
            // An unspecified tint draws the icon in its own colors.
            Icon(
                painter = painterResource(2131233426),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(15.dp))
            val style = AppTheme.typography.caption
            // Looks up annotations at the tapped character offset and opens the settings only when
            // it falls inside the tagged span.
            val onClick: (Int) -> Unit = remember(onClickOpenPrivacySettings, text) {
                { offset ->
                    text.getStringAnnotations("PrivacySettings", offset, offset).firstOrNull()?.let {
                        onClickOpenPrivacySettings()
                    }
                }
            }
            ClickableText(text, style = style, onClick = onClick)
        }
    }
}

@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
    contentPadding: PaddingValues,
    backgroundColor: Color = AppTheme.colors.searchBackground,
    shape: Shape = AppShapes.searchField,
    placeholder: TextResource = StringTextResource(2131952789),
) {
    // Padding comes after background, so contentPadding insets the icon and field inside the
    // colored shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor, shape)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(2131233644),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconSecondary,
        )
        Spacer(Modifier.width(12.dp))
        val textStyle = AppTheme.typography.input
        // Transparent container and indicators leave the Row's shaped background as the only
        // visible field chrome.
        val colors = FieldColorDefaults.colors(
            containerColor = AppPalette.transparent,
            focusedIndicatorColor = AppPalette.transparent,
            unfocusedIndicatorColor = AppPalette.transparent,
            disabledIndicatorColor = AppPalette.transparent,
        )
        AppTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            textStyle = textStyle,
            placeholder = { ResourceText(placeholder) },
            singleLine = true,
            maxLines = 1,
            colors = colors,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        )
        // The clear button appears only for non-empty text and resets it by passing an empty
        // string to onValueChange.
        if (value.isNotEmpty()) {
            Spacer(Modifier.width(8.dp))
            val iconTint = AppTheme.colors.iconTertiary
            AppIconButton(
                onClick = remember(onValueChange) { { onValueChange("") } },
                painter = painterResource(2131233315),
                iconModifier = Modifier.size(20.dp),
                colors = AppIconButtonDefaults.colors(iconTint),
            )
        }
    }
}

@Composable
fun SearchField(
    state: SearchState,
    modifier: Modifier,
    height: Dp = 44.dp,
    contentPadding: PaddingValues,
    backgroundColor: Color = AppTheme.colors.searchBackground,
    shape: Shape = AppShapes.searchField,
    placeholder: StringTextResource,
) {
    // Reads the current query during composition and binds changeQuery as the change callback,
    // remembered per state.
    val query = state.query.value
    val onQueryChange = remember(state) { state::changeQuery }
    SearchField(query, onQueryChange, modifier, height, contentPadding, backgroundColor, shape, placeholder)
}

@Composable
fun FeedTabs(selectedTab: FeedTab, onChangeTab: (FeedTab) -> Unit, modifier: Modifier) {
    Row(modifier) {
        // Iterates every FeedTab in declaration order. A 24dp spacer follows each tab, including
        // the last.
        FeedTab.entries.forEachIndexed { _, tab ->
            val selected = tab == selectedTab
            // Each tab's click lambda is remembered per callback and tab, so recomposition does
            // not allocate new lambdas.
            val onClick: () -> Unit = remember(onChangeTab, tab) { { onChangeTab(tab) } }
            FeedTabItem(tab, selected, onClick)
            Spacer(Modifier.width(24.dp))
        }
    }
}

@Composable
fun FeedTabItem(tab: FeedTab, selected: Boolean, onClick: () -> Unit) {
    // IntrinsicSize.Max sizes the box to its text, so the bottom-centred indicator matches the
    // label width. The Tab role exposes the selection to accessibility services.
    Box(
        modifier = Modifier
            .height(50.dp)
            .width(IntrinsicSize.Max)
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .autoTest(tab.autoTest),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Text(
            stringResource(tab.titleResId),
            Modifier.align(Alignment.Center),
            style = AppTheme.typography.body,
        )
        // The indicator fades in or out as selected changes instead of appearing abruptly.
        AnimatedVisibility(selected, enter = fadeIn(), exit = fadeOut()) {
            TabIndicator()
        }
    }
}

fun adjustToBoundaries(layout: SelectionLayout, boundaryFunction: BoundaryFunction): Selection {
    // Both ends are snapped with the same crossed flag from the layout, and that flag is carried
    // into the resulting Selection.
    val crossed = layout.crossStatus == CrossStatus.CROSSED
    val info = layout.info
    return Selection(
        info.anchorOnBoundary(crossed, true, boundaryFunction),
        info.anchorOnBoundary(crossed, false, boundaryFunction),
        crossed
    )
}

fun updateSelectionBoundary(
    layout: SelectionLayout,
    info: SelectableInfo,
    previousSelectionAnchor: AnchorInfo
): AnchorInfo {
    // The lazy values compute the handle's line and its word-snapped anchor at most once, and only
    // on the paths that need them.
    val rawEndHandleOffset = info.rawEndHandleOffset
    val rawStartHandleOffset = info.rawStartHandleOffset
    val isStartHandle = layout.isStartHandle
    val currentRawOffset = if (isStartHandle) rawStartHandleOffset else rawEndHandleOffset
    val textLayoutResult = info.textLayoutResult
    val previousRawOffset = info.rawPreviousHandleOffset
    val currentRawLine = lazy(LazyThreadSafetyMode.NONE) {
        info.textLayoutResult.getLineForOffset(currentRawOffset)
    }
    val otherRawOffset = if (isStartHandle) rawEndHandleOffset else rawStartHandleOffset
    val anchorSnappedToWordBoundary = lazy(LazyThreadSafetyMode.NONE) {
        snapToWordBoundary(info, currentRawOffset, otherRawOffset, layout, currentRawLine)
    }
    // Anchors that do not belong to the current selectable snap to the word boundary.
    if (info.selectableId != previousSelectionAnchor.selectableId) {
        return anchorSnappedToWordBoundary.value
    }
    if (currentRawOffset == previousRawOffset) {
        return previousSelectionAnchor
    }
    val previousRawLine = textLayoutResult.multiParagraph.getLineForOffset(previousRawOffset)
    if (currentRawLine.value != previousRawLine) {
        return anchorSnappedToWordBoundary.value
    }
    val previousSelectionOffset = previousSelectionAnchor.offset
    val previousSelectionWordBoundary = textLayoutResult.getWordBoundary(previousSelectionOffset)
    // Example with uncrossed handles: moving the end handle from 10 to 14 is expanding. For the
    // start handle the test is inverted, and when the handles are crossed it flips again; crossing
    // here is computed from the raw offsets, not from layout.crossStatus.
    val isExpanding = previousRawOffset == -1 || currentRawOffset != previousRawOffset && run {
        val crossStatus = when {
            rawStartHandleOffset < rawEndHandleOffset -> CrossStatus.NOT_CROSSED
            rawStartHandleOffset > rawEndHandleOffset -> CrossStatus.CROSSED
            else -> CrossStatus.COLLAPSED
        }
        if ((crossStatus == CrossStatus.CROSSED) xor isStartHandle) {
            currentRawOffset < previousRawOffset
        } else {
            currentRawOffset > previousRawOffset
        }
    }
    if (isExpanding) {
        // If the previous anchor sat inside a word rather than on its edge, expansion keeps
        // character precision. For example, with a previous anchor at 12 in a word spanning 10 to
        // 15, the raw offset is used.
        if (previousSelectionOffset != previousSelectionWordBoundary.start &&
            previousSelectionOffset != previousSelectionWordBoundary.end
        ) {
            return info.anchorForOffset(currentRawOffset)
        }
        return anchorSnappedToWordBoundary.value
    }
    // A shrinking drag always follows the raw offset so the user can deselect part of a word.
    return info.anchorForOffset(currentRawOffset)
}

fun SelectableInfo.anchorOnBoundary(
    crossed: Boolean,
    isStart: Boolean,
    boundaryFunction: BoundaryFunction
): AnchorInfo {
    val range = boundaryFunction.getBoundary(this, if (isStart) rawStartHandleOffset else rawEndHandleOffset)
    // Picks the edge that grows the selection outward. For a word spanning 10 to 15 with both
    // handles at raw offset 12 and no crossing, the start anchors at 10 and the end at 15; crossed
    // handles swap the edges.
    val offset = if (crossed xor isStart) range.start else range.end
    return anchorForOffset(offset)
}

fun KotlinType.buildPossiblyInnerType(
    classifierDescriptor: ClassifierDescriptorWithTypeParameters?,
    index: Int
): PossiblyInnerType? {
    // A null or error classifier ends the chain, which also makes the outer part null when the
    // container is not a classifier.
    if (classifierDescriptor == null || ErrorUtils.isError(classifierDescriptor)) {
        return null
    }
    // Arguments are laid out innermost class first. For Outer<A>.Inner<B> the list is [B, A]:
    // Inner takes [0,1), then the recursion gives Outer the remaining [1,2).
    val toIndex = classifierDescriptor.declaredTypeParameters.size + index
    if (!classifierDescriptor.isInner) {
        if (toIndex != arguments.size) {
            DescriptorUtils.isLocal(classifierDescriptor)
        }
        // A non-inner classifier takes every remaining argument and has no outer part.
        return PossiblyInnerType(classifierDescriptor, arguments.subList(index, arguments.size), null)
    }
    val argumentsSubList = arguments.subList(index, toIndex)
    return PossiblyInnerType(
        classifierDescriptor,
        argumentsSubList,
        buildPossiblyInnerType(
            classifierDescriptor.containingDeclaration as? ClassifierDescriptorWithTypeParameters,
            toIndex
        )
    )
}

/**
 * Keeps the selectable id and recomputes the bidi direction at the new offset, since the direction
 * can differ between offsets.
 */
fun AnchorInfo.changeOffset(info: SelectableInfo, offset: Int): AnchorInfo {
    val direction = info.textLayoutResult.getBidiRunDirection(offset)
    return AnchorInfo(direction, offset, selectableId)
}

fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
    // Returns an existing side as is when the other is empty and wraps only when both have
    // content, keeping first before second.
    if (first.isEmpty()) {
        return second
    }
    if (second.isEmpty()) {
        return first
    }
    return CompositeAnnotations(first, second)
}

fun ClassifierDescriptorWithTypeParameters.computeConstructorTypeParameters(): List<TypeParameterDescriptor> {
    val declaredParameters = declaredTypeParameters
    // A plain class that is not inner and not declared inside a callable needs only its own type
    // parameters.
    if (!isInner && containingDeclaration !is CallableDescriptor) {
        return declaredParameters
    }
    // Walks outward through enclosing callables, stopping at the first non-callable parent and
    // skipping constructors, and collects their type parameters.
    val parametersFromContainingFunctions = parents
        .takeWhile { it is CallableDescriptor }
        .filter { it !is ConstructorDescriptor }
        .flatMap { (it as CallableDescriptor).typeParameters.asSequence() }
        .toList()
    // Also captures the type-constructor parameters of the nearest enclosing class.
    val containingClass = parents.filterIsInstance<ClassDescriptor>().firstOrNull()
    val containingClassTypeConstructorParameters =
        containingClass?.typeConstructor?.parameters ?: emptyList()
    if (parametersFromContainingFunctions.isEmpty() && containingClassTypeConstructorParameters.isEmpty()) {
        return declaredTypeParameters
    }
    // Captured parameters are appended after the declared ones and are given the declared count.
    // For local class L<T> in fun <R> f() inside class C<X>, the result is T followed by captured
    // R and X.
    val additional = (parametersFromContainingFunctions + containingClassTypeConstructorParameters).map {
        CapturedTypeParameterDescriptor(it, this, declaredParameters.size)
    }
    return declaredParameters + additional
}
