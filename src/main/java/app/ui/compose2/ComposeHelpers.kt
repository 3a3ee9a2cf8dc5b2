/*
 * Holds top-level helpers for the app's UI layer: C-style escaping of byte strings, class lookup
 * through module descriptors, reflection type building, span-style matching and merging, and
 * Compose screens for filter sheets, event-type sheets, selection handles and text input. Most
 * helpers stand alone. Shared state is limited to the process-wide preferences field, which
 * getPreferences fills lazily under a lock, and the ShadowCache slots that createShadowBitmap
 * reuses across calls. The filter screens form a chain: FilterDialog creates a nav controller and
 * a SheetScaffold, DisplayFilters hosts ActionsPanel and RetryPanel as NavHost destinations, and
 * both panels read the same NotFoundClasses state.
 */
@file:JvmName("ComposeHelpers")

package app.ui.compose2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.datastore.preferences.protobuf.ByteString
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import annotations.Annotations
import buttons.BottomButtons
import com.google.android.gms.internal.play_billing.G_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import content.toAnnotatedContent
import descriptorimpl.LazyPackageView
import descriptorimpl.ValueParameterDescriptorImpl
import descriptors.CallableKind
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import descriptors.DescriptorVisibilities
import descriptors.Modality
import descriptors.ModuleDescriptor
import descriptors.SourceElement
import enums.EnumEntriesList
import events.EventType
import fields.textFieldColors
import filters.FiltersRoute
import filters.OptionListRoute
import filters.SortRoute
import filters.filterOptionItems
import flow.FlowCrossAxisAlignment
import flow.FlowMeasurePolicy
import flow.LayoutOrientation
import flow.MainAxisAlignment
import flow.SizeMode
import formats.TrackFormat
import functions.FunctionClassDescriptor
import functions.FunctionDescriptorImpl
import holders.NotFoundClasses
import inputs.AppTextField
import insets.listInsets
import kotlin.enums.EnumEntries
import kotlin.math.ceil
import kotlin.random.Random
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import layout.insetsPadding
import locals.LocalStrings
import locals.LocalTypography
import lookup.LookupLocation
import media.TrackSource
import messages.EntityId
import messages.Message
import names.ClassId
import names.Name
import overlay.StringDefaults
import overlay.TypographyOnlyContent
import app.sync3.ParseResult
import app.lifecycle.WebPlayerBridge
import playerimpl.WebPlayerBridgeImpl
import posts.PostUnitParser
import reflectimpl.KClassifierImpl
import reflectimpl.KTypeImpl
import reflectimpl.KotlinReflectionInternalError
import resolve.ResolutionAnchors
import selection.HandlePositionProvider
import selection.HandleSemantics
import selection.OffsetProvider
import selection.SelectionHandles
import selection.drawSelectionHandle
import settings.SettingsItem
import shadows.ShadowCache
import sheets.SheetScaffold
import state.rememberStrings
import strings.StringRef
import subscribers.Subscriber
import tabs.TabAdapter
import app.theme.AppShapes
import app.theme.AppTheme
import titles.TitleState
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import entities.EntityInstance
import tracks.TrackEntry
import types.KotlinTypeFactory
import types.TypeAttributes
import types.TypeProjectionImpl
import types.Variance
import widgets.EmptyState
import widgets.Gap
import widgets.ResetButton
import widgets.SubscriberList
import widgets.TrailingIcon
import widgets.collectAsStateWithLifecycle
import widgets.eventTypeItems
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

@JvmField
var preferences: SharedPreferences? = null

/**
 * Renders the bytes as C-style escaped text. Quotes, backslash and the named control bytes get
 * two-character escapes, and printable ASCII from 0x20 to 0x7e is copied as is. Every other byte
 * becomes a backslash followed by three octal digits. For example, 0x1B becomes \033 and 0xFF
 * becomes \377.
 */
fun ByteString.escapeBytes(): String {
    // The size is only a starting capacity, since escapes make the output longer than the input.
    val builder = StringBuilder(this.size())
    for (i in 0 until this.size()) {
        val byte = this.e(i)
        when (byte) {
            '"'.code.toByte() -> builder.append("\\\"") // \"
            '\''.code.toByte() -> builder.append("\\\'") // \'
            '\\'.code.toByte() -> builder.append("\\\\") // \\
            // Byte 7 is the ASCII bell control, written as \a.
            7.toByte() -> builder.append("\\a")
            '\b'.code.toByte() -> builder.append("\\b") // \b
            '\t'.code.toByte() -> builder.append("\\t") // \t
            '\n'.code.toByte() -> builder.append("\\n") // \n
            0xb.toByte() -> builder.append("\\v") // \v
            0xc.toByte() -> builder.append("\\f") // \f
            '\r'.code.toByte() -> builder.append("\\r") // \r
            else -> {
                // Byte is signed, so values 0x80 to 0xFF are negative here, fail the lower bound
                // and fall through to the octal branch.
                if (byte >= '\u0020'.code.toByte() && byte <= '\u007e'.code.toByte()) {
                    builder.append(byte.toInt().toChar())
                } else {
                    // Something else: write the character as a three-digit octal escape.
                    builder.append('\\')
                    // A byte has eight bits, so the first octal digit takes only the top two bits
                    // (0 to 3). The 0x3 mask also discards the sign extension that toInt adds to
                    // negative bytes; for example, -1 gives 3, 7, 7.
                    builder.append(((byte.toInt().ushr(6) and 0x3) + '0'.code).toChar())
                    builder.append(((byte.toInt().ushr(3) and 0x7) + '0'.code).toChar())
                    builder.append(((byte.toInt() and 0x7) + '0'.code).toChar())
                }
            }
        }
    }
    return builder.toString()
}

/**
 * Returns null both when nothing is found and when the found classifier is not a class descriptor.
 */
fun ModuleDescriptor.findClassByClassId(classId: ClassId): ClassDescriptor? =
    findClassifierByClassId(classId) as? ClassDescriptor

/**
 * Resolves a possibly nested class name step by step. The first segment is looked up in the
 * package's member scope, and each later segment in the inner-classes scope of the class found so
 * far. For example, a.b/Outer.Inner looks up Outer in package a.b, then Inner inside Outer. Any
 * missing step returns null.
 */
fun ModuleDescriptor.findClassifierByClassId(classId: ClassId): ClassifierDescriptor? {
    // A module that carries the resolution-anchor capability is rejected with ClassCastException
    // instead of being searched.
    if (getCapability(ResolutionAnchors.CAPABILITY) != null) throw ClassCastException()

    // The cast requires the package view to be a LazyPackageView; any other implementation throws
    // ClassCastException.
    val packageView = getPackage(classId.packageFqName) as LazyPackageView
    // If the relative name had no segments, first() below would throw NoSuchElementException.
    val segments = classId.relativeClassName.unsafe.pathSegments()
    var classifier: ClassifierDescriptor = packageView.memberScope
        .getContributedClassifier(segments.first(), LookupLocation.FROM_DESERIALIZATION) ?: return null
    for (name in segments.subList(1, segments.size)) {
        // Only class descriptors expose an inner-classes scope, so a non-class classifier in the
        // middle of the path ends the search.
        if (classifier !is ClassDescriptor) return null
        // Every nested step must resolve to a ClassDescriptor. A non-class result such as a nested
        // alias yields null instead of being returned.
        classifier = classifier.unsubstitutedInnerClassesScope
            .getContributedClassifier(name, LookupLocation.FROM_DESERIALIZATION) as? ClassDescriptor ?: return null
    }

    return classifier
}

/**
 * Falls back to a NotFoundClasses placeholder when lookup fails. The list holds one zero per
 * nesting level: generateSequence walks outerClassId until it is null, so Outer.Inner gives [0,
 * 0].
 */
fun ModuleDescriptor.findClassAcrossModuleDependencies(
    classId: ClassId,
    notFoundClasses: NotFoundClasses
): ClassDescriptor = findClassByClassId(classId)
    ?: notFoundClasses.getClass(classId, generateSequence(classId) { it.outerClassId }.map { 0 }.toList())

/**
 * Classifies a code point by its Unicode general category. Dashes, brackets, connectors, quotes
 * and other punctuation count. Math symbols such as '+' and currency symbols such as '$' have
 * their own categories and return false.
 */
fun isPunctuation(codePoint: Int) = when (Character.getType(codePoint)) {
    20 /* Character.DASH_PUNCTUATION */,
    21 /* Character.START_PUNCTUATION */,
    22 /* Character.END_PUNCTUATION */,
    23 /* Character.CONNECTOR_PUNCTUATION */,
    24 /* Character.OTHER_PUNCTUATION */,
    29 /* Character.INITIAL_QUOTE_PUNCTUATION */,
    30 /* Character.FINAL_QUOTE_PUNCTUATION */,
        -> true
    else -> false
}

/**
 * True only when all four corners equal the top-left radius and that radius is circular. Raw-bit
 * comparison treats 0.0 and -0.0 as different and a NaN as equal to itself, which == does not.
 */
internal fun RoundRect.isUniform(): Boolean {
    val radius = topLeftCornerRadius
    // Compares the raw bits of both radii, so x and y must be bit-identical.
    return radius.x.toRawBits() == radius.y.toRawBits() &&
            radius == topRightCornerRadius &&
            radius == bottomRightCornerRadius &&
            radius == bottomLeftCornerRadius
}

/**
 * Checks whether this style satisfies the pattern spanStyle. Each attribute the pattern sets
 * (non-null or specified) must match, while unset attributes act as wildcards. A null pattern
 * never matches. For example, a red bold receiver matches a pattern that sets only red, but not
 * one that sets only italic.
 */
fun SpanStyle.matchesSpanStyle(spanStyle: SpanStyle?, ignorePlaceholders: Boolean): Boolean {
    if (spanStyle == null) return false
    val decoration = spanStyle.textDecoration
    // Color.Unspecified in the pattern means any color is accepted.
    if (spanStyle.color != Color.Unspecified && color != spanStyle.color) return false
    if (spanStyle.fontFamily != null && fontFamily != spanStyle.fontFamily) return false
    if (!spanStyle.fontSize.isUnspecified && fontSize != spanStyle.fontSize) return false
    if (spanStyle.fontWeight != null && fontWeight != spanStyle.fontWeight) return false
    if (spanStyle.fontStyle != null && fontStyle != spanStyle.fontStyle) return false
    if (spanStyle.fontSynthesis != null && fontSynthesis != spanStyle.fontSynthesis) return false
    if (spanStyle.fontFeatureSettings != null && fontFeatureSettings != spanStyle.fontFeatureSettings) return false
    if (!spanStyle.letterSpacing.isUnspecified && letterSpacing != spanStyle.letterSpacing) return false
    if (spanStyle.baselineShift != null && baselineShift != spanStyle.baselineShift) return false
    if (spanStyle.textGeometricTransform != null && textGeometricTransform != spanStyle.textGeometricTransform) return false
    if (spanStyle.localeList != null && localeList != spanStyle.localeList) return false
    if (spanStyle.background != Color.Unspecified && background != spanStyle.background) return false
    // With ignorePlaceholders the decoration must be equal. Otherwise the pattern's decoration may
    // overlap the receiver's in either direction, as long as the receiver has one.
    if (ignorePlaceholders) {
        if (decoration != null && textDecoration != decoration) return false
    } else {
        if (decoration != null && textDecoration == null) return false
        if (decoration != null) {
            val own = textDecoration
            // The check passes when either decoration contains the other. For example, an own
            // Underline matches a pattern of Underline combined with LineThrough, and an own
            // combined decoration matches a pattern of Underline. A disjoint pair fails.
            if (own != null && !own.contains(decoration) && !decoration.contains(own)) return false
        }
    }
    // Shadow is compared last; an unset pattern shadow accepts anything.
    if (spanStyle.shadow != null && shadow != spanStyle.shadow) return false
    return true
}

/**
 * The debug flag chooses between calling the page function "loadVideo" on the bridge target and
 * cueVideo. Both paths cast to WebPlayerBridgeImpl, so any other WebPlayerBridge throws
 * ClassCastException.
 */
fun WebPlayerBridge.loadVideo(
    debugMode: Boolean,
    videoId: String,
    timecode: Float
) {
    if (debugMode) {
        val bridge = this as WebPlayerBridgeImpl
        bridge.callFunction(bridge.target, "loadVideo", videoId, timecode)
    } else {
        (this as WebPlayerBridgeImpl).cueVideo(videoId, timecode)
    }
}

/**
 * Returns a new typeface with the system font-weight adjustment applied, or null when there is
 * nothing to adjust. That covers API levels below 31, an undefined or zero adjustment, and a null
 * input. Callers therefore treat null as "keep the original".
 */
internal fun Configuration.applyFontWeightAdjustment(platformTypeface: Typeface?): Typeface? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Both the undefined marker and an adjustment of 0 leave the weight unchanged.
        if (fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED && fontWeightAdjustment != 0) {
            platformTypeface?.let {
                // The sum is clamped to 1..1000: weight 400 plus 300 gives 700, and 900 plus 300
                // gives 1200, which becomes 1000.
                val newWeight = (it.weight + fontWeightAdjustment).coerceIn(1, 1000)
                Typeface.create(it, newWeight, it.isItalic)
            }
        } else {
            null
        }
    } else {
        null
    }
}

/**
 * Returns a uniform value from the inclusive range. Random.nextInt(from, until) excludes its upper
 * bound, so the usual path passes last + 1; for 1..6 that is nextInt(1, 7). An empty range throws
 * IllegalArgumentException.
 */
fun Random.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
    return if (range.last < Int.MAX_VALUE) {
        nextInt(range.first, range.last + 1)
    } else if (range.first > Int.MIN_VALUE) {
        // When last is Int.MAX_VALUE, last + 1 would overflow, so the range shifts down by one and
        // the result back up. For 5..Int.MAX_VALUE, nextInt(4, MAX) yields 4..MAX-1, and adding 1
        // gives 5..MAX.
        nextInt(range.first - 1, range.last) + 1
    } else {
        // Reached only when the range covers every Int, so any value from nextInt() is valid.
        nextInt()
    }
}

/**
 * Builds a plain-text preview of a message. A paid message yields only the no-access title.
 * Otherwise each post unit contributes one line: its text, or a localized label for image, video,
 * audio or file units. The returned ParseResult wraps the StringBuilder itself, with null as its
 * second argument.
 */
inline fun buildMessageSummary(
    context: Context, message: Message,
): ParseResult {
    var countOfUnits = 0
    val builder = StringBuilder(128)
    builder.apply {
        if (message.flags.contains(MessageFlags.IS_PAID)) {
            append(context.getString(R.string.message_encrypted_noaccess_title))
        } else {
            val postUnits = PostUnitParser.parse(message.data)
            val unitsSize = postUnits.size
            // Units of any other media type hit continue and add nothing, not even a separator.
            for (unit in postUnits) {
                countOfUnits++
                when (unit.type) {
                    // A precomputed content annotation is used when present; otherwise the unit is
                    // converted on the spot.
                    MediaType.text -> (unit.contentAnnotation ?: unit.toAnnotatedContent()).text
                    MediaType.image -> context.getString(R.string.media_type_image)
                    MediaType.ok_video -> context.getString(R.string.media_type_video)
                    MediaType.audio_file -> context.getString(R.string.media_type_audio)
                    MediaType.file -> context.getString(R.string.attachment)
                    else -> continue
                }.let {
                    // The separator goes only between entries, so there is never a leading
                    // newline. A text "hi" followed by an image gives "hi\n" plus the image label.
                    if (length > 0) {
                        append('\n')
                    }
                    append(it)
                }
            }
        }
    }
    return ParseResult(builder, null)
}

/**
 * Returns an immutable map containing the given [pairs].
 */
public fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): PersistentMap<K, V> {
    // With duplicate keys, the later pair's value wins.
    return persistentHashMapOf(*pairs)
}

/**
 * Returns an immutable set containing the given [elements].
 */
public fun <T> setOfElements(vararg elements: T): PersistentSet<T> {
    // Duplicate elements collapse to one entry.
    return persistentSetOf(*elements)
}

/**
 * Keeps one EntityInstance per entity id for as long as this call stays in composition. The
 * coroutine scope comes from rememberCoroutineScope, so it is cancelled when the composition
 * leaves. A new id, or a new scope, creates a fresh instance.
 */
@Composable
fun rememberScope(context: EntityId): EntityInstance {
    val scope = rememberCoroutineScope()
    return remember(context.id, scope) {
        EntityInstance(context.id, scope)
    }
}

/**
 * Removes every "CMCD" query parameter and rebuilds the query from the rest, keeping all repeated
 * values. Values are regrouped by name in order of first appearance: ?a=1&b=2&CMCD=x&a=3 becomes
 * ?a=1&a=3&b=2. Without a CMCD parameter, the same Uri instance is returned untouched.
 */
fun Uri.stripCmcdQuery(): Uri {
    if (getQueryParameter("CMCD") != null) {
        val builder = buildUpon()
        // Uri.Builder cannot remove a single parameter, so the query is cleared and every other
        // parameter is appended again.
        builder.clearQuery()

        val queryParameterNames = queryParameterNames

        for (queryParameterName in queryParameterNames) {
            if (queryParameterName == "CMCD") continue

            // getQueryParameters returns every value for the name, so repeated keys survive.
            for (value in getQueryParameters(queryParameterName)) {
                builder.appendQueryParameter(queryParameterName, value);
            }
        }
        return builder.build();
    }
    return this
}

/**
 * Avoids a copy when the list already is an ImmutableList. A PersistentList.Builder is turned into
 * a list with build(), and any other list is copied into a new persistent list.
 */
fun <E> List<E>.toPersistentList(): ImmutableList<E> =
    this as? ImmutableList<E>
        ?: this as? PersistentList<E>
        ?: (this as? PersistentList.Builder<E>)?.build()
        ?: persistentListOf<E>().addAll(this)

/**
 * Maps each track's first value to a display name. The name is the format label, or else the
 * display language of its language code, or else a fallback string resource. The first letter is
 * capitalized, and names shared by several tracks get a running number. For example, two
 * unlabelled "en" tracks and one labelled "Commentary" give "English 1", "English 2" and
 * "Commentary".
 */
fun buildTrackNames(
    context: Context,
    tracks: List<TrackEntry<String, TrackSource>>
): LinkedHashMap<String, String> {
    val default = context.getString(2131952497)
    val grouped = LinkedHashMap<String, MutableList<TrackEntry<String, TrackSource>>>()
    for (track in tracks) {
        // track.second must be a TrackFormat; any other TrackSource throws ClassCastException
        // here.
        var name = (track.second as TrackFormat).label
        if (name == null) {
            name = (track.second as TrackFormat).language?.let { Locale(it).displayLanguage } ?: default
        }
        // Some locales return lowercase language names, for example French "anglais", so the first
        // character is uppercased before grouping.
        name = name.replaceFirstChar { it.uppercase() }
        // Grouping happens after capitalization, so a label and a language name that differ only
        // in their first letter share a group. Groups keep the order in which their names first
        // appear.
        grouped.getOrPut(name) { ArrayList() }.add(track)
    }

    // Tracks sharing a name get a running number appended.
    val names = LinkedHashMap<String, String>()
    for ((key, value) in grouped) {
        // The numbering index follows the track order within each group, starting at 1; a group
        // with one track gets no number.
        value.mapIndexed { index, track ->
            val trackName = buildString {
                append(key)
                if (value.size > 1) {
                    append(" ")
                    append(index + 1)
                }
            }
            // If two tracks share the same first value, the later one overwrites the earlier name.
            names[track.first] = trackName
        }
    }
    return names
}

/**
 * Returns this style minus every attribute that other sets, whatever other's value is. For
 * example, this = red bold and other = blue gives bold with the color unspecified. A null other
 * returns this unchanged.
 */
fun SpanStyle.mergeSpanStyles(other: SpanStyle?): SpanStyle {
    if (other == null) return this

    // Keeps only the attributes of this style that [other] does not set.
    val decoration = other.textDecoration
    // Equal decorations cancel out completely.
    val remainingDecoration = if (decoration != null && decoration == textDecoration) {
        null
    } else if (decoration != null) {
        val own = textDecoration
        // The decoration is dropped or narrowed only when this style's decoration contains
        // other's; otherwise it is kept as is.
        if (own != null && own.contains(decoration)) {
            if (own != decoration && own.contains(decoration)) {
                // When this decoration strictly contains other's, one single decoration is chosen,
                // based on other's mask.
                if (decoration.mask == 2) TextDecoration.Underline else TextDecoration.LineThrough
            } else {
                TextDecoration.None
            }
        } else {
            textDecoration
        }
    } else {
        textDecoration
    }

    // fontSize and letterSpacing use the inverted form: they are kept when other's value is
    // unspecified, which is the same rule as for the nullable fields.
    return SpanStyle(
        color = if (other.color != Color.Unspecified) Color.Unspecified else color,
        fontSize = if (other.fontSize.isUnspecified) fontSize else TextUnit.Unspecified,
        fontWeight = if (other.fontWeight != null) null else fontWeight,
        fontStyle = if (other.fontStyle != null) null else fontStyle,
        fontSynthesis = if (other.fontSynthesis != null) null else fontSynthesis,
        fontFamily = if (other.fontFamily != null) null else fontFamily,
        fontFeatureSettings = if (other.fontFeatureSettings != null) null else fontFeatureSettings,
        letterSpacing = if (other.letterSpacing.isUnspecified) letterSpacing else TextUnit.Unspecified,
        baselineShift = if (other.baselineShift != null) null else baselineShift,
        textGeometricTransform = if (other.textGeometricTransform != null) null else textGeometricTransform,
        localeList = if (other.localeList != null) null else localeList,
        background = if (other.background != Color.Unspecified) Color.Unspecified else background,
        textDecoration = remainingDecoration,
        shadow = if (other.shadow != null) null else shadow
    )
}

/**
 * Returns the process-wide default preferences, creating them once. The lock is the
 * SharedPreferences class object, so it is shared with any other code that synchronizes on that
 * class. If callSafely yields null, the field stays null and the next call tries again.
 */
@Throws(Exception::class)
fun getPreferences(context: Context): SharedPreferences? {
    synchronized(SharedPreferences::class.java) {
        if (preferences == null) {
            preferences = callSafely { PreferenceManager.getDefaultSharedPreferences(context) } as SharedPreferences?
        }

        return preferences
    }
}

/**
 * Shows the title text centered, in the theme's title style.
 */
@Composable
fun ShowTitle(state: TitleState.Data, modifier: Modifier) {
    Text(
        text = state.text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.title
    )
}

/**
 * Hosts the filter flow in a full-width box. With every transition set to None, switching
 * destinations is instant. The start route shows ActionsPanel, which receives onSubmit for its
 * header action and onRefreshPressed for its second bottom button. OptionListRoute shows
 * RetryPanel over the same filter state.
 */
@Composable
fun DisplayFilters(
    navController: NavHostController,
    filters: NotFoundClasses,
    onSubmit: () -> Unit,
    onRefreshPressed: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        NavHost(
            navController = navController,
            startDestination = FiltersRoute,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            composable<FiltersRoute> {
                ActionsPanel(navController, filters, onSubmit, onRefreshPressed)
            }
            composable<OptionListRoute> {
                RetryPanel(filters, navController)
            }
        }
    }
}

@Composable
fun EventTypesDialogOptions(
    selected: Set<EventType>,
    onTypeSelected: (Set<EventType>) -> Unit,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        u0_2.f(stringResource(2131951690), onClick, currentComposer, 6)

        // Edits stay in this local copy until they are applied. It is remembered without a key, so
        // a new selected value passed in later is ignored while this stays in composition.
        val checkedCategories = remember { mutableStateOf(selected) }
        // 7dp horizontal and 15dp vertical padding around the list items.
        val contentPadding = PaddingValues(7.dp, 15.dp, 7.dp, 15.dp)

        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f).listInsets(),
            contentPadding = contentPadding
        ) {
            eventTypeItems(checkedCategories)
        }

        // The first callback empties the working set; the second passes the current set to
        // onTypeSelected.
        BottomButtons(
            Modifier.padding(16.dp),
            { checkedCategories.value = emptySet() },
            { onTypeSelected(checkedCategories.value) }
        )
    }
}

/**
 * Shows the event-type picker in a sheet with zero content padding. Only the onClick path hides
 * the sheet; onApply is forwarded without hiding it.
 */
@Composable
fun EventTypesDialog(
    modifier: Modifier = Modifier,
    adapter: TabAdapter,
    selectedEventsTypes: Set<EventType>,
    onApply: (Set<EventType>) -> Unit
) {
    SheetScaffold(
        adapter,
        modifier.insetsPadding(),
        PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        false,
        null
    ) {
        EventTypesDialogOptions(selectedEventsTypes, onApply, onClick = { adapter.hide() })
    }
}

/**
 * Shows the filter flow in a sheet. Argument order matters when passing to DisplayFilters: hiding
 * the sheet becomes onSubmit, and onApply becomes onRefreshPressed, which ActionsPanel wires to
 * its second bottom button.
 */
@Composable
fun FilterDialog(
    modifier: Modifier = Modifier,
    adapter: TabAdapter,
    filter: NotFoundClasses,
    onApply: () -> Unit
) {
    val navController = G_2.U(emptyArray(), currentComposer)

    SheetScaffold(
        adapter,
        modifier.insetsPadding(),
        PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        false,
        null
    ) {
        DisplayFilters(navController, filter, { adapter.hide() }, onApply)
    }
}

/**
 * Full-width empty state with an 80dp icon and rendered title and description. A reset button in
 * the trailing slot calls onReset.
 */
@Composable
fun DisplayEmptyStateWidget(
    title: StringRef,
    description: StringRef,
    onReset: () -> Unit
) {
    EmptyState(
        Modifier.fillMaxWidth(1f),
        Modifier.size(80.dp),
        AppTheme.icons.notFound,
        title.render(),
        description.render(),
        PaddingValues(16.dp, 32.dp, 16.dp, 32.dp)
    ) {
        ResetButton(onReset)
    }
}

/**
 * Wraps the arguments into a FlowMeasurePolicy for a custom Layout. The positional order there
 * (spacing before size, last-line alignment before cross alignment) differs from this function's
 * parameters and must follow that constructor.
 */
@Composable
fun FlowRowLayout(
    modifier: Modifier,
    orientation: LayoutOrientation,
    mainAxisSize: SizeMode,
    mainAxisAlignment: MainAxisAlignment,
    mainAxisSpacing: Dp,
    crossAxisAlignment: FlowCrossAxisAlignment,
    crossAxisSpacing: Dp,
    lastLineMainAxisAlignment: MainAxisAlignment,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = FlowMeasurePolicy(
            orientation,
            mainAxisSpacing,
            mainAxisSize,
            crossAxisSpacing,
            mainAxisAlignment,
            lastLineMainAxisAlignment,
            crossAxisAlignment
        )
    )
}

/**
 * Fixes the orientation to horizontal. If not given, the last line's alignment defaults to
 * mainAxisAlignment.
 */
@Composable
fun FlowRow(
    modifier: Modifier,
    mainAxisSize: SizeMode = SizeMode.Wrap,
    mainAxisAlignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp,
    lastLineMainAxisAlignment: MainAxisAlignment = mainAxisAlignment,
    content: @Composable () -> Unit,
) {
    FlowRowLayout(
        modifier,
        LayoutOrientation.Horizontal,
        mainAxisSize,
        mainAxisAlignment,
        mainAxisSpacing,
        crossAxisAlignment,
        crossAxisSpacing,
        lastLineMainAxisAlignment,
        content
    )
}

/**
 * Places content in a popup positioned by HandlePositionProvider. The provider is rebuilt only
 * when the alignment or offset provider changes. A non-focusable popup does not take key input or
 * focus from the window, and with clipping disabled it may extend past the screen edges.
 */
@Composable
fun ContentSurface(
    offsetProvider: OffsetProvider,
    handleReferencePoint: Alignment,
    content: @Composable () -> Unit
) {
    val positionProvider = remember(handleReferencePoint, offsetProvider) {
        HandlePositionProvider(handleReferencePoint, offsetProvider)
    }
    Popup(
        popupPositionProvider = positionProvider,
        properties = PopupProperties(
            focusable = false,
            securePolicy = SecureFlagPolicy.Inherit,
            clippingEnabled = false
        ),
        content = content
    )
}

/**
 * Provides typography and strings to content that lacks both. onDismiss is remembered once, so
 * rememberTypography receives the same lambda instance on every recomposition. The holder uses
 * neverEqualPolicy, so each write counts as a change, even a write of the same value.
 */
@Composable
fun ProvideContent(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val holder = remember { mutableStateOf<Any?>(null, neverEqualPolicy()) }
    val onDismiss: () -> Unit = remember { { holder.value = null } }
    val strings = rememberStrings(StringDefaults.Default)
    val typography = rememberTypography(onDismiss)

    CompositionLocalProvider(LocalTypography provides typography, LocalStrings provides strings) {
        Box(modifier = modifier) {
            content()
        }
    }
}

/**
 * Supplies only the composition locals that are still missing, judged by whether each current
 * value is null. With both present, content goes into a plain Box that passes its minimum
 * constraints on. Strings only, or typography only, use the matching partial wrapper, and neither
 * uses ProvideContent.
 */
@Composable
fun ConditionalContent(modifier: Modifier, content: @Composable () -> Unit) {
    val hasStrings = LocalStrings.current != null
    val hasTypography = LocalTypography.current != null

    when {
        (hasStrings && hasTypography) -> Box(modifier = modifier, propagateMinConstraints = true) {
            content()
        }
        hasStrings -> StringsOnlyContent(modifier, content)
        hasTypography -> TypographyOnlyContent(modifier, content)
        else -> ProvideContent(modifier, content)
    }
}

/**
 * Main filter panel with two setting rows. The selected option's title, or an empty string when
 * nothing is selected, opens OptionListRoute. The sort name opens SortRoute. A weighted spacer
 * pushes the buttons down: the first resets the filter data, and the second runs exportMessages.
 */
@Composable
fun ActionsPanel(
    navController: NavHostController,
    data: NotFoundClasses,
    submit: () -> Unit,
    exportMessages: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        u0_2.f(stringResource(2131951690), submit, currentComposer, 6)
        Gap(height = 20.dp)

        // Both rows read from this one state, so they recompose whenever the filter state changes.
        val state = data.state.collectAsStateWithLifecycle()
        val selectedTitle = stringResource(2131952832)
        val selectedValue = state.value.selected?.title() ?: ""
        SettingsItem(
            Modifier.padding(horizontal = 16.dp),
            selectedTitle,
            selectedValue,
            { navController.navigate(OptionListRoute) }
        )
        Gap(height = 20.dp)

        SettingsItem(
            Modifier.padding(horizontal = 16.dp),
            stringResource(2131952890),
            stringResource(state.value.sort.getNameResId()),
            { navController.navigate(SortRoute) }
        )
        Spacer(modifier = Modifier.weight(1f))

        BottomButtons(
            Modifier.padding(16.dp),
            { data.reset() },
            exportMessages
        )
    }
}

/**
 * Builds a rounded rectangle with the same elliptical radius on all four corners. For example, (0,
 * 0, 100, 50, 8, 8) gives 8px circular corners, which isUniform reports as uniform.
 */
fun createRoundedCornersImpl(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    radiusX: Float,
    radiusY: Float
): RoundRect {
    val radius = CornerRadius(radiusX, radiusY)
    return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
}

/**
 * Unpacks the CornerRadius and delegates.
 */
fun createRoundedCornersImplV2(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: CornerRadius
): RoundRect {
    return createRoundedCornersImpl(
        left,
        top,
        right,
        bottom,
        cornerRadius.x,
        cornerRadius.y
    )
}

/**
 * Draws one text-selection handle in a popup. A start handle points left in LTR text unless the
 * handles have crossed; RTL text, or a crossing, flips that, and an end handle is always the
 * opposite. For example, a start handle in uncrossed RTL text gives isLeft = false and TopLeft
 * alignment.
 */
@Composable
fun MessageBox(
    offsetProvider: OffsetProvider,
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    handlesCrossed: Boolean,
    minTouchTargetSize: DpSize = DpSize.Unspecified,
    lineHeight: Float,
    modifier: Modifier,
) {
    val isLeft = if (isStartHandle) {
        direction == ResolvedTextDirection.Ltr && !handlesCrossed ||
            direction == ResolvedTextDirection.Rtl && handlesCrossed
    } else {
        !(direction == ResolvedTextDirection.Ltr && !handlesCrossed ||
            direction == ResolvedTextDirection.Rtl && handlesCrossed)
    }
    // A left-pointing handle hangs from the top-right corner of its popup.
    val alignment = if (isLeft) AbsoluteAlignment.TopRight else AbsoluteAlignment.TopLeft
    // Semantics are remembered per offset provider, handle kind and direction, so the properties
    // object is rebuilt only when one of these changes.
    val semanticsModifier = modifier.semantics(
        mergeDescendants = false,
        properties = remember(offsetProvider, isStartHandle, isLeft) {
            HandleSemantics(offsetProvider, isStartHandle, isLeft)
        }
    )
    // Read outside the popup and provided again inside it, so the handle content sees the caller's
    // view configuration.
    val viewConfiguration = LocalViewConfiguration.current

    ContentSurface(offsetProvider, alignment) {
        CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
            ClickableBlock(
                modifier = semanticsModifier.sizeIn(
                    minWidth = minTouchTargetSize.width,
                    minHeight = minTouchTargetSize.height
                ),
                iconVisible = { true },
                isLeft = isLeft
            )
        }
    }
}

/**
 * A fixed handle-sized spacer whose appearance comes entirely from drawSelectionHandle. composed
 * lets that drawing modifier use composition state per element.
 */
@Composable
fun ClickableBlock(
    modifier: Modifier,
    iconVisible: () -> Boolean,
    isLeft: Boolean
) {
    Spacer(
        modifier = modifier
            .size(SelectionHandles.HandleWidth, SelectionHandles.HandleHeight)
            .composed { drawSelectionHandle(iconVisible, isLeft) }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriberPicker(
    modifier: Modifier,
    subscribers: List<Subscriber>,
    onInput: (String) -> Unit,
    onSelect: (Subscriber) -> Unit
) {
    // Only the search text is saveable and survives configuration changes; expansion and focus
    // reset.
    val searchText = rememberSaveable { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val isFocused = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }

    // Runs once per entry into composition, reporting the initial or restored text so results can
    // load.
    LaunchedEffect(key1 = Unit) {
        onInput(searchText.value)
    }

    // Reruns when the list or the text changes, and opens the menu once results and text are both
    // present. It never closes the menu; SubscriberList receives the same expanded state.
    LaunchedEffect(key1 = subscribers, key2 = searchText.value) {
        if (expanded.value.not() and subscribers.isNotEmpty() and searchText.value.isNotEmpty()) {
            expanded.value = true
        }
    }

    // The menu shows only while expanded and the list is non-empty. Because onExpandedChange
    // ignores events, the box never toggles itself.
    val expandedTextField: Boolean = expanded.value and subscribers.isNotEmpty()

    ExposedDropdownMenuBox(
        expanded = expandedTextField,
        onExpandedChange = {},
        modifier = modifier
    ) {
        SubscriberList(
            subscribers = subscribers,
            focusRequester = focusRequester,
            searchText = searchText,
            isFocused = isFocused,
            expanded = expanded,
            onSubscriberSelected = onSelect
        )
    }
}

/**
 * Option list screen. The lambda passed with the title pops back to the previous destination, and
 * the items come from filterOptionItems, which reads the shared filter state and data.
 */
@Composable
fun RetryPanel(data: NotFoundClasses, navController: NavHostController) {
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        u0_2.f(stringResource(2131952832), { navController.popBackStack() }, currentComposer, 6)

        val state = data.state.collectAsStateWithLifecycle()
        LazyColumn(
            modifier = Modifier.fillMaxWidth().listInsets(),
            contentPadding = PaddingValues(7.dp, 15.dp, 7.dp, 15.dp)
        ) {
            filterOptionItems(state, data)
        }
    }
}

/**
 * Renders a 46dp single text field with an optional caption label below it. The trailing icon
 * appears only when there is a click handler or an error. The label turns to the error color when
 * isError is set. A null placeholder shows as empty text.
 */
@Composable
fun isEnabled(
    text: String,
    onValueChange: (String) -> Unit,
    placeholder: String?,
    label: String? = null,
    isError: Boolean,
    onClick: (() -> Unit)? = null
) {
    Column(modifier = Modifier) {
        val trailingIcon: @Composable () -> Unit = { TrailingIcon(onClick, isError) }
        val typography = AppTheme.typography

        // Arguments are positional and must follow AppTextField's parameter order exactly.
        AppTextField(
            text,
            onValueChange,
            Modifier.height(46.dp).fillMaxWidth(1f),
            false,
            typography.body,
            { Text(text = placeholder.orEmpty()) },
            if (onClick == null && !isError) null else trailingIcon,
            isError,
            null,
            null,
            null,
            true,
            0,
            0,
            AppShapes.textField,
            textFieldColors(),
            PaddingValues(horizontal = 16.dp),
            1.dp,
            1.dp
        )

        label?.let {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = it,
                color = if (isError) AppTheme.textColors.error else AppTheme.textColors.secondary,
                style = AppTheme.typography.caption
            )
        }
    }
}

/**
 * Formats a count of seconds as m:ss below one hour and h:mm:ss from one hour up. Negative values
 * are clamped to 0. For example, 75 gives "1:15" and 3725 gives "1:02:05" (3725 / 3600 = 1, 3725 /
 * 60 % 60 = 2, 3725 % 60 = 5).
 */
fun Long.formatDuration(): String {
    var seconds = this
    if (seconds < 0) {
        seconds = 0
    }

    return when {
        seconds < 3600 -> String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
        else -> String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}

/**
 * Hidden views use GONE, so they take no layout space, unlike INVISIBLE.
 */
fun View.setVisibility(enabled: Boolean) {
    when (enabled) {
        true -> {
            this.visibility = View.VISIBLE
        }
        else -> {
            this.visibility = View.GONE
        }
    }
}

/**
 * Builds an abstract public function descriptor on the function class. Value parameters come from
 * the leading in-variance type parameters; takeWhile stops at the first type parameter that is not
 * in-variance. The return type is the last type parameter. Names map "T" to instance, "E" to
 * receiver, and anything else to lowercase, so (P1 in, P2 in, R) gives p1 and p2 returning R. With
 * no declared parameters, last() throws NoSuchElementException.
 */
fun createFunctionDescriptor(functionClass: FunctionClassDescriptor, isSuspend: Boolean): FunctionDescriptorImpl {
    val typeParameters = functionClass.declaredParameters
    val descriptor = FunctionDescriptorImpl(functionClass, null, CallableKind.DECLARATION, isSuspend)
    val receiverParameter = functionClass.thisAsReceiverParameter
    val parameterTypes = typeParameters
        .takeWhile { it.variance == Variance.IN_VARIANCE }
        .withIndex()
        .map { (i, typeParameter) ->
            val typeName = typeParameter.name.asString()
            ValueParameterDescriptorImpl(
                descriptor,
                null,
                i,
                Annotations.EMPTY,
                Name.identifier(
                    when (typeName) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeName.lowercase()
                    }
                ),
                typeParameter.defaultType,
                false,
                false,
                false,
                null,
                SourceElement.NO_SOURCE
            )
        }
    val returnType = typeParameters.last().defaultType
    descriptor.initialize(
        null,
        receiverParameter,
        emptyList(),
        emptyList(),
        parameterTypes,
        returnType,
        Modality.ABSTRACT,
        DescriptorVisibilities.PUBLIC
    )
    // The descriptor is marked hidden to overcome signature clashes.
    descriptor.isHiddenToOvercomeSignatureClash = true
    return descriptor
}

/**
 * Draws a shadow mask into a shared Alpha8 bitmap of side 2 * ceil(blurRadius). A radius of 3.2
 * gives 8x8, with a 3.2 square at the top left and a circle of radius 3.2 centered at (3.2, 3.2).
 * The cached bitmap is reused and replaced only when too small, so it may be larger than
 * requested.
 */
fun CacheDrawScope.createShadowBitmap(blurRadius: Float): ImageBitmap {
    val bitmapSize = ceil(blurRadius).toInt() * 2
    var bitmap = ShadowCache.bitmap
    var canvas = ShadowCache.canvas
    var drawScope = ShadowCache.painter

    if (
        bitmap == null || canvas == null || bitmapSize > bitmap.asAndroidBitmap().width ||
        bitmapSize > bitmap.asAndroidBitmap().height
    ) {
        // The canvas is rebuilt together with the bitmap, since it draws into that specific
        // bitmap.
        bitmap = ImageBitmap(bitmapSize, bitmapSize, ImageBitmapConfig.Alpha8)
        ShadowCache.bitmap = bitmap
        canvas = Canvas(bitmap)
        ShadowCache.canvas = canvas
    }

    if (drawScope == null) {
        drawScope = CanvasDrawScope()
        ShadowCache.painter = drawScope
    }

    val androidBitmap = bitmap.asAndroidBitmap()
    // The draw size is the cached bitmap's full size, so the clear below wipes what earlier,
    // larger draws left behind.
    val drawSize = Size(androidBitmap.width.toFloat(), androidBitmap.height.toFloat())
    drawScope.draw(this, layoutDirection, canvas, drawSize) {
        drawRect(color = Color.Transparent, size = size, blendMode = BlendMode.Clear)
        drawRect(color = Color(0xFF000000), size = Size(blurRadius, blurRadius))
        drawCircle(color = Color(0xFF000000), radius = blurRadius, center = Offset(blurRadius, blurRadius))
    }

    // The returned bitmap is the cached instance, so the next call redraws the same pixels.
    return bitmap
}

/**
 * Builds a reflection type for a classifier backed by a descriptor. Any other classifier throws
 * KotlinReflectionInternalError, and an argument count that differs from the declared
 * type-parameter count fails require. Each projection maps to the matching variance. The result
 * wraps the simple type with null as its second argument.
 */
fun KClassifier.buildSimpleType(
    arguments: List<KTypeProjection>,
    nullable: Boolean,
    annotations: List<Annotation>
): KTypeImpl {
    val descriptor = (this as? KClassifierImpl)?.descriptor
        ?: throw KotlinReflectionInternalError("Cannot create type for an unsupported classifier: $this (${this.javaClass})")
    val typeConstructor = descriptor.typeConstructor
    val parameters = typeConstructor.parameters
    require(parameters.size == arguments.size) {
        "Class declares ${parameters.size} type parameters, but ${arguments.size} were provided."
    }
    val typeAttributes = if (annotations.isEmpty()) {
        TypeAttributes.Empty
    } else {
        TypeAttributes.Empty
    }
    val list = arguments.mapIndexed { index, typeProjection ->
        val type = (typeProjection.type as KTypeImpl?)?.type
        when (typeProjection.variance) {
            // A star projection has null variance, so its projection is built from the matching
            // declared parameter.
            null -> TypeProjectionImpl(parameters[index])
            // For non-star projections, KTypeProjection always carries a type, which is what the
            // !! relies on.
            KVariance.INVARIANT -> TypeProjectionImpl(type!!, Variance.INVARIANT)
            KVariance.IN -> TypeProjectionImpl(type!!, Variance.IN_VARIANCE)
            KVariance.OUT -> TypeProjectionImpl(type!!, Variance.OUT_VARIANCE)
        }
    }
    val simpleType = KotlinTypeFactory.simpleType(
        typeAttributes,
        typeConstructor,
        list,
        nullable
    )
    return KTypeImpl(simpleType, null)
}

/**
 * Merges other into this, with other's set attributes winning. When both styles have different
 * decorations, they are combined so neither is lost: Underline plus LineThrough keeps both lines.
 * Equal decorations, or a decoration on only one side, use the plain merge.
 */
fun SpanStyle.mergeTextStyleOverride(other: SpanStyle?): SpanStyle {
    if (other == null) return this

    val decoration = textDecoration
    val otherDecoration = other.textDecoration
    // Both styles carry different decorations: keep both.
    if (decoration != null && otherDecoration != null && decoration != otherDecoration) {
        return merge(other.copy(textDecoration = TextDecoration.combine(listOf(decoration, otherDecoration))))
    }
    return merge(other)
}

/**
 * Wraps the array in an EnumEntriesList.
 */
fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> = EnumEntriesList(entries)
