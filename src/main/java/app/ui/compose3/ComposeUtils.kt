/*
 * Collects static helpers in one companion object: ASCII-only string case handling and comparison,
 * gzip and hex encoding, array conversions, Android network-request and media3 fallback adapters,
 * and a set of Compose screens and sections. The composables are mostly stateless: each reads the
 * state holder or view model it is given, and forwards user input back through lambdas or editor
 * methods rather than changing data itself. Several build on each other. FilterSheet hosts
 * FilterNavigation, CoverEditorSection feeds CoverSection, which draws CoverPreview, and
 * VkVideoScreen runs PipNavigationEffect before creating its view model and falls back to
 * BufferingIndicator. SpacePanel publishes its computed heights into the SpacePanelState it
 * receives, so other code reading that state sees them once it has composed.
 */
package app.ui.compose3

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import appbar.AppBars
import cache.CacheSource
import cache.CachedSource
import cacheconfig.CacheDefaults
import chips.Chips
import com.google.crypto.tink.shaded.protobuf.u0_2
import comments.CommentInputState
import covereditor.CoverEditor
import covereditor.CoverState
import covereditor.CoverTexts
import app.posts.sales.AppGraph
import app.theme.Dimens
import editorkit.EditorKit
import errors.ErrorViews
import events.EventEffects
import filter.FilterState
import filter.PostFilter
import filteractions.FilterAction
import filteradapter.FilterAdapter
import filterroutes.FilterRoute
import filterroutes.FilterRoutes
import filterroutes.filterDestinations
import app.geometry.DateFormats
import geometry.SizeValue
import hooks.VideoHooks
import http.HttpRequest
import images.ImageKit
import inputs.Inputs
import locals.LocalContentPadding
import locals.LocalNavController
import locals.LocalVideoHost
import material.FieldColorDefaults
import media.VideoLoader
import app.blog.viewstate.MediaFilter
import medialist.MediaActions
import medialist.MediaEvent
import medialist.MediaTileContent
import medialist.MediaViewState
import mediasearch.SearchFilter
import nav.NavComponents
import org.json.JSONException
import org.json.JSONObject
import pickers.FormKit
import postscreen.SpacePanelEffects
import postscreen.SpacePanelState
import requests.RequestBuilder
import reskit.ResKit
import richtext.RichEditor
import richtext.RichEditorDefaults
import schedule.ScheduleEditor
import search.SearchState
import search.SearchTexts
import systembars.SystemBars
import textfields.TextFields
import texts.ResText
import app.theme.AppTheme
import theme.Palette
import theme.Shapes
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import to.telnetor.android.ui.videoview.VkVideoViewModel
import toggles.Toggles
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import uikit.DpPair
import uikit.UiKit
import uploadstate.Uploads
import uploadstatus.UploadStatus
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions
import vkvideo.PipEffects
import vkvideo.PlayerLayout
import vkvideo.PlayerSignals
import vkvideo.VideoPlayers
import vkvideo.VideoStarter
import vkvideo.VkVideoContext
import vkvideo.VkVideoError
import vkvideo.VkVideoLoading
import vkvideo.VkVideoPlaying
import vkvideo.VkVideoReady
import vkvideo.VkVideoUnavailable
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Implements VideoLoader with lifecycle hooks that do nothing, so subclasses need only supply the
 * rest of that interface; all the shared helpers live in the companion and need no instance.
 */
abstract class ComposeUtils : VideoLoader {

    /**
     * Empty on purpose: there is nothing to set up before loading.
     */
    override fun prepare() {}

    /**
     * Empty as well; nothing is held that would need releasing.
     */
    override fun release() {}

    companion object {

        /**
         * Builds the media3 fallback summary used by a load-error policy: one location with none
         * excluded, plus the track counts. For example, a selection of 4 tracks with one currently
         * excluded yields FallbackOptions(1, 0, 4, 1).
         */
        @JvmStatic
        fun createFallbackOptions(trackSelection: ExoTrackSelection): FallbackOptions {
            // Exclusion in ExoTrackSelection is checked against the elapsed-realtime clock, so
            // this time base is the one that has to be passed in.
            val nowMs = SystemClock.elapsedRealtime()
            val numberOfTracks = trackSelection.length()
            var numberOfExcludedTracks = 0
            for (i in 0 until numberOfTracks) {
                if (trackSelection.isTrackExcluded(i, nowMs)) {
                    numberOfExcludedTracks++
                }
            }
            return FallbackOptions(1, 0, numberOfTracks, numberOfExcludedTracks)
        }

        /**
         * Compares two strings, folding case only for the ASCII letters A–Z and a–z; every other
         * character must match exactly. The same reference or equal content returns true at once,
         * and different lengths return false.
         */
        @JvmStatic
        fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
            val length = first.length
            if (first !== second) {
                if (length == second.length) {
                    for (i in 0 until length) {
                        val a = first[i]
                        val b = second[i]
                        if (a != b) {
                            // Setting bit 0x20 lowers an ASCII capital, and subtracting 'a' maps
                            // a–z to 0..25. For 'A' vs 'a', both give 0, so they match. For '['
                            // (91), 91 or 32 is 123, and 123 minus 97 is 26. A non-letter below
                            // 'a' goes negative and wraps to a large char. In both cases the value
                            // is at least 26, so the pair is rejected even when the other side
                            // maps to the same number.
                            val lower = ((a.code or 0x20) - 97).toChar()
                            if (lower >= '\u001a' || lower != ((b.code or 0x20) - 97).toChar()) {
                                return false
                            }
                        }
                    }
                    return true
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun stub() {
            throw RuntimeException("Stub!")
        }

        @JvmStatic
        fun NetworkRequest.capabilitiesCompat(): IntArray {
            if (Build.VERSION.SDK_INT >= 31) {
                return capabilities
            }
            // Older platforms have no bulk getter, so each of these 29 known constants is probed
            // one at a time. The result keeps the table's order, not numeric order, and omits any
            // capability missing from this table.
            val allCapabilities = intArrayOf(
                17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
            )
            val list = ArrayList<Int>()
            // The bound is the table size and must be kept in step with the array if entries are
            // added or removed.
            for (i in 0 until 29) {
                val capability = allCapabilities[i]
                if (hasCapability(capability)) {
                    list.add(capability)
                }
            }
            return list.toIntArray()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(name: String, json: JSONObject): String? {
            if (json.has(name)) {
                return json.getString(name)
            }
            return null
        }

        @JvmStatic
        fun NetworkRequest.transportTypesCompat(): IntArray {
            if (Build.VERSION.SDK_INT >= 31) {
                return transportTypes
            }
            // Probed in this order, and the result keeps it; the loop bound 9 matches the table
            // length.
            val allTransports = intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
            val list = ArrayList<Int>()
            for (i in 0 until 9) {
                val transport = allTransports[i]
                if (hasTransport(transport)) {
                    list.add(transport)
                }
            }
            return list.toIntArray()
        }

        @JvmStatic
        fun requireCacheId(source: CacheSource?) {
            if (source is CachedSource) {
                CacheDefaults.version
                throw NullPointerException("cacheId")
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        fun gzipString(input: String): ByteArray {
            val bytes = input.toByteArray(Charsets.UTF_8)
            val baos = ByteArrayOutputStream()
            val gout: OutputStream = GZIPOutputStream(baos)
            gout.write(bytes)
            // Closing finishes the deflater and writes the gzip trailer. Reading the buffer before
            // this would return truncated output.
            gout.close()
            return baos.toByteArray()
        }

        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            val length = value.length
            var i = 0
            // The outer loop only looks for the first capital. The char array is copied at that
            // point, and the inner loop converts from there to the end, so "abCd" is copied once,
            // at index 2, and becomes "abcd".
            while (i < length) {
                val c = value[i]
                if (c >= 'A' && c <= 'Z') {
                    val chars = value.toCharArray()
                    while (i < length) {
                        val current = chars[i]
                        if (current >= 'A' && current <= 'Z') {
                            // For ASCII letters, XOR with 0x20 flips case: 'C' (67) becomes 'c'
                            // (99).
                            chars[i] = (current.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return value
        }

        @JvmStatic
        fun toUpperCaseAscii(value: String): String {
            val length = value.length
            var i = 0
            while (i < length) {
                val c = value[i]
                if (c >= 'a' && c <= 'z') {
                    val chars = value.toCharArray()
                    while (i < length) {
                        val current = chars[i]
                        if (current >= 'a' && current <= 'z') {
                            chars[i] = (current.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return value
        }

        @JvmStatic
        fun borderStroke(width: Dp, color: Color): BorderStroke {
            return BorderStroke(width, SolidColor(color))
        }

        @Composable
        @JvmStatic
        fun PipNavigationEffect(isPipHidden: MutableState<Boolean>) {
            val navController = LocalNavController.current
            // Captures the destination id when first composed with this controller. Later
            // navigation does not update it, so restoreDestination always gets the destination
            // that was current on entry, or null if there was none.
            val destinationId = remember(navController) { navController.currentDestination?.id }
            if (!isPipHidden.value) {
                // Keyed on the state object itself, not on its value, so this effect keeps running
                // while the flag stays false and is cancelled once the else branch takes over.
                LaunchedEffect(isPipHidden) {
                    PipEffects.awaitPipClosed(isPipHidden)
                }
            } else {
                val lifecycleOwner = LocalLifecycleOwner.current
                // Restarted only if the nav controller or lifecycle owner changes.
                LaunchedEffect(navController, lifecycleOwner) {
                    PipEffects.restoreDestination(navController, destinationId, lifecycleOwner)
                }
            }
        }

        @Composable
        @JvmStatic
        fun FilterNavigation(filter: PostFilter, navController: NavHostController, onBack: () -> Unit) {
            val state by filter.state.collectAsState()
            Box(Modifier.fillMaxSize()) {
                NavComponents.AppNavHost(
                    navController,
                    FilterRoute,
                    null,
                    null,
                    null,
                    { EnterTransition.None },
                    { ExitTransition.None },
                    { EnterTransition.None },
                    { ExitTransition.None },
                ) {
                    filterDestinations(state, navController, onBack, filter)
                }
            }
        }

        @Composable
        @JvmStatic
        fun CoverPreview(unit: PostUnit, onDelete: () -> Unit, onRetry: () -> Unit) {
            val uploadId = unit.uploadId
            // Units without an upload id skip the upload lookup, and their image comes from the
            // unit's own url.
            val upload = if (uploadId == null) null else Uploads.rememberUpload(uploadId.toLong())
            // Any status other than SUCCESS, including failure, takes the upload view and stops
            // here.
            if (upload != null && upload.status() != UploadStatus.SUCCESS) {
                EditorKit.UploadCover(upload, unit, onRetry, onDelete)
                return
            }
            val entity: UploadFileEntity? = upload?.entity()
            // Picks the image source. With no upload entity it is the unit's url. With an entity
            // it is the entity's url, or its localUrl when url is null. For example, an entity
            // with url null and a localUrl set shows the local file.
            val url = entity?.url ?: if (entity != null) entity.localUrl else unit.url
            val width = 138.dp
            val height = 150.dp
            // The request size is derived from the same 138×150 dp box the image is drawn in, so
            // the loader fetches a matching size.
            val requestSize = ImageKit.rememberRequestSize(DpPair(width, height))
            Box(Modifier.clip(Shapes.medium)) {
                // A null url becomes an empty string here; the image is cropped to fill the box.
                ImageKit.RemoteImage(url ?: "", requestSize, Modifier.size(width, height), ContentScale.Crop)
                UiKit.IconButton(
                    onClick = onDelete,
                    painter = painterResource(2131233315),
                    modifier = Modifier
                        .padding(top = 5.dp, end = 5.dp)
                        .background(AppTheme.colors.surface, CircleShape)
                        .size(26.dp)
                        .align(Alignment.TopEnd),
                    iconModifier = Modifier.size(20.dp),
                    tint = AppTheme.colors.onSurfaceVariant,
                )
            }
        }

        @Composable
        @JvmStatic
        fun ScheduleSection(editor: ScheduleEditor, padding: PaddingValues) {
            val enabled = editor.enabled
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(padding)
            ) {
                EditorKit.SwitchRow(
                    stringResource(2131952647),
                    stringResource(2131952646),
                    enabled.value,
                    editor::checked,
                    PaddingValues(),
                )
                if (enabled.value) {
                    val dateTime = editor.dateTime
                    Spacer(Modifier.height(24.dp))
                    Text(stringResource(2131952645), style = AppTheme.typography.sectionTitle)
                    Spacer(Modifier.height(8.dp))
                    // Date, time and reset changes go straight to the dateTime holder; the
                    // displayed value is read back from its state on the next recomposition.
                    FormKit.DateTimeSection(
                        dateTime.state.value,
                        dateTime::changeDate,
                        dateTime::changeTime,
                        dateTime::reset,
                    )
                    Spacer(Modifier.height(16.dp))
                    u0_2.b(editor.options, PaddingValues())
                }
            }
        }

        @Composable
        @JvmStatic
        fun FilterSheet(filter: PostFilter, adapter: FilterAdapter) {
            val navController = rememberNavController()
            NavComponents.AdapterList(
                adapter = adapter,
                modifier = Modifier.navigationBarsPadding(),
                contentPadding = PaddingValues(),
            ) {
                FilterNavigation(filter, navController) { adapter.dismiss() }
            }
        }

        @Composable
        @JvmStatic
        fun FilterContent(
            state: FilterState,
            navController: NavHostController,
            onClose: () -> Unit,
            onAction: (FilterAction) -> Unit,
        ) {
            Column(Modifier.fillMaxSize()) {
                AppBars.BackTopBar(
                    navigationIcon = painterResource(2131233315),
                    title = stringResource(2131951690),
                    onNavigationClick = onClose,
                )
                Spacer(Modifier.height(10.dp))
                Column(
                    Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                ) {
                    Inputs.SearchField(
                        value = state.query,
                        onValueChange = { onAction(FilterAction.Query(it)) },
                        height = 44,
                        contentPadding = PaddingValues(horizontal = 15.dp),
                        shape = Shapes.medium,
                        placeholder = ResText(2131952074),
                    )
                    Spacer(Modifier.height(22.dp))
                    Chips.FilterSection(state.tags, { FilterRoutes.openTags(navController) })
                    Spacer(Modifier.height(22.dp))
                    Chips.FilterSection(state.price, { FilterRoutes.openPrices(navController) })
                    Spacer(Modifier.height(22.dp))
                    Toggles.CheckboxRow(
                        checked = state.subscribedOnly,
                        onClick = { onAction(FilterAction.ToggleSubscribed) },
                        titleRes = 2131952071,
                        textStyle = AppTheme.typography.body,
                    )
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Apply and reset both carry weight 1, so they split the row evenly when both
                    // are shown. With reset hidden, apply takes the whole width.
                    UiKit.PrimaryButton(
                        text = stringResource(2131951692),
                        onClick = { onAction(FilterAction.Apply) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .weight(1f),
                        textStyle = AppTheme.typography.button,
                    )
                    // Reset is offered only when something differs from an empty filter: a
                    // non-empty query, subscribed-only on, any selected tag, or either price bound
                    // set. With just a minimum price of 100, the button shows.
                    if (state.query.length > 0 || state.subscribedOnly || !state.tags.selected.isEmpty() ||
                        (state.price.from != null || state.price.to != null)
                    ) {
                        Spacer(Modifier.width(12.dp))
                        UiKit.OutlinedIconButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .weight(1f),
                            iconRes = 2131233640,
                            iconModifier = Modifier.size(20.dp),
                            iconTint = AppTheme.textColors.primary,
                            text = stringResource(2131952073),
                            onClick = { onAction(FilterAction.Reset) },
                            textStyle = AppTheme.typography.buttonSmall,
                            border = borderStroke(1.dp, AppTheme.colors.outline),
                            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.surface),
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }

        @OptIn(ExperimentalLayoutApi::class)
        @Composable
        @JvmStatic
        fun SpacePanel(
            state: SpacePanelState,
            eventHandler: PostScreenViewModel,
            commentInputState: CommentInputState,
        ) {
            val attachOpen = commentInputState.isAttachOpen
            val emojiOpen = commentInputState.isEmojiOpen
            val ime = WindowInsets.ime
            val density = LocalDensity.current
            // Starts from the stored keyboard height in settings. The effect at the bottom of this
            // method receives this same state and can update it.
            val keyboardHeight = remember { mutableIntStateOf(AppGraph.settings().keyboardHeight) }
            val imeVisible = WindowInsets.isImeVisible
            // an open panel keeps the last known keyboard height instead of following the IME
            val usePanel = emojiOpen || attachOpen || imeVisible
            // Read in pixels through the current density, like the other inset values subtracted
            // below.
            val imeHeight = ime.getBottom(density)
            val target = if (usePanel) keyboardHeight.intValue else imeHeight
            // This eased 250 ms value is the one written into state, not the target, so readers
            // see the height mid-animation.
            val animatedHeight by animateIntAsState(target, tween(250), label = "SpacePanel")
            state.animatedHeight.intValue = animatedHeight
            val contentBottom by rememberUpdatedState(
                Dimens.toPx(LocalContentPadding.current.calculateBottomPadding())
            )
            val navigationBottom by rememberUpdatedState(WindowInsets.navigationBars.getBottom(density))
            // Subtracts the space already taken by content padding and the navigation bar. For
            // example, a 900 px target with 100 px padding and 80 px bar leaves 720 px, and a
            // negative result is clamped to 0 before conversion to dp.
            val visibleHeight = target - contentBottom - navigationBottom
            state.panelHeight.value = Dimens.pxToDp(if (visibleHeight < 0) 0 else visibleHeight)
            // When neither panel is open the height drops to 0. Otherwise the emoji picker gets at
            // least 200 dp, and the attachment panel uses exactly the computed height. For a 150
            // dp computed height, the emoji picker is 200 dp and attachment is 150 dp; at 300 dp
            // both use 300 dp.
            var panelTarget = maxOf(state.panelHeight.value, 200.dp)
            if (!emojiOpen && !attachOpen) {
                panelTarget = 0.dp
            } else if (panelTarget <= state.panelHeight.value || !emojiOpen) {
                panelTarget = state.panelHeight.value
            }
            val height by animateDpAsState(panelTarget, tween(250))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(height)
            ) {
                // The picker is only composed while emoji is open. The attachment case reserves
                // space here but draws nothing in this box.
                if (emojiOpen) {
                    HorizontalDivider(Modifier.fillMaxWidth(), color = AppTheme.colors.divider)
                    u0_2.m(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        { eventHandler.onEmojiClick(it) },
                        { eventHandler.onEmojiBackspace() },
                    )
                }
            }
            // Keyed on the state object, so keyboard tracking starts once and keeps running across
            // recompositions. It is restarted only if a different SpacePanelState is passed.
            LaunchedEffect(state) {
                SpacePanelEffects.trackKeyboard(ime, density, keyboardHeight, eventHandler)
            }
        }

        @Composable
        @JvmStatic
        fun RowScope.MediaTile(
            viewState: MediaViewState,
            filter: SearchFilter,
            mediaFilter: MediaFilter,
            index: Int,
            onEvent: (MediaEvent) -> Unit,
            navController: NavHostController,
            modifier: Modifier = Modifier,
        ) {
            val post = viewState.post
            val isLocked = viewState.access.isLocked
            // The cast throws ClassCastException if title data holds any other type; a null title
            // or null data gives a null text.
            val title = (viewState.title?.data as MediaTitle?)?.text
            val videoHost = LocalVideoHost.current
            Card(
                modifier = modifier
                    .clickable(role = Role.Button) {
                        MediaActions.open(
                            isLocked, post, onEvent, viewState, videoHost, navController, mediaFilter, filter, index
                        )
                    }
                    .weight(1f)
                    .aspectRatio(1f),
                shape = Shapes.card,
                elevation = CardDefaults.cardElevation(0.dp),
            ) {
                MediaTileContent(post, isLocked, title)
            }
        }

        @Composable
        @JvmStatic
        fun BoxScope.CenterPlayIcon() {
            // Null content description keeps the icon out of accessibility; it must be called
            // inside a Box to use the center alignment.
            Icon(painterResource(2131233614), null, Modifier.align(Alignment.Center), Color.White)
        }

        @Composable
        @JvmStatic
        fun SearchBar(
            state: SearchState,
            height: Dp = 36.dp,
            contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp),
            background: Color = AppTheme.colors.searchBackground,
            shape: Shape = Shapes.search,
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(background, shape)
                    .padding(contentPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(2131233645), null, Modifier.size(16.dp), AppTheme.colors.iconTertiary)
                Spacer(Modifier.width(8.dp))
                val transparent = Palette.transparent
                // The transparent entries let the bar's own background and shape show through
                // instead of the text field's default fill.
                val colors = FieldColorDefaults.colors(
                    transparent, Color.Unspecified, Color.Unspecified, Color.Unspecified,
                    transparent, transparent, transparent,
                )
                TextFields.CompactTextField(
                    state.query.value,
                    { state.query.value = it },
                    Modifier.weight(1f),
                    false,
                    AppTheme.typography.input,
                    SearchTexts.placeholder,
                    null,
                    null,
                    null,
                    true,
                    1,
                    0,
                    null,
                    null,
                    colors,
                    PaddingValues(),
                    false,
                )
                // The clear button is only present while there is text, and clicking it sets the
                // query back to an empty string.
                if (state.query.value.isNotEmpty()) {
                    Spacer(Modifier.width(8.dp))
                    UiKit.IconButton(
                        onClick = { state.query.value = "" },
                        painter = painterResource(2131233315),
                        iconModifier = Modifier.size(24.dp),
                        tint = AppTheme.colors.iconSecondary,
                    )
                }
            }
        }

        @Composable
        @JvmStatic
        fun CoverEditorSection(editor: CoverEditor, contentPadding: PaddingValues) {
            // Remembered so the picker and its result callback survive recompositions; the button
            // later only calls open on it.
            val picker = ImageKit.rememberImagePicker { uri -> editor.onCoverPicked(uri) }
            CoverSection(
                editor.state(),
                contentPadding,
                { picker.open() },
                { editor.deleteCover() },
                { editor.retryCover() },
                { focused -> editor.onFocusChange(focused) },
            )
        }

        @Composable
        @JvmStatic
        fun CoverSection(
            state: CoverState,
            contentPadding: PaddingValues,
            onCoverChangeClick: () -> Unit,
            onCoverDelete: () -> Unit,
            onCoverRetry: () -> Unit,
            onFocusChange: (Boolean) -> Unit,
        ) {
            // Local focus state drives only the border color, while the same flag is also reported
            // outward through onFocusChange.
            val focused = remember { mutableStateOf(false) }
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
            ) {
                Text(stringResource(2131952667).uppercase(Locale.ROOT), style = AppTheme.typography.overline)
                Spacer(Modifier.height(16.dp))
                val cover = state.cover
                val title = state.title
                // The preview and its spacer appear only when a cover exists.
                if (cover != null) {
                    CoverPreview(cover.post, onCoverDelete, onCoverRetry)
                    Spacer(Modifier.height(16.dp))
                }
                // The button label depends on whether a cover is already set; both choices open
                // the same picker callback.
                val buttonText = if (state.cover == null) 2131952662 else 2131952663
                UiKit.OutlinedIconButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    iconRes = 2131233612,
                    iconModifier = Modifier.size(20.dp),
                    iconTint = AppTheme.textColors.primary,
                    text = stringResource(buttonText),
                    onClick = onCoverChangeClick,
                    textStyle = AppTheme.typography.buttonSmall,
                    border = borderStroke(1.dp, AppTheme.colors.outline),
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.surface),
                )
                Spacer(Modifier.height(8.dp))
                Text(state.hint.text(), style = AppTheme.typography.bodyLarge)
                Spacer(Modifier.height(16.dp))
                Text(stringResource(2131952665), style = AppTheme.typography.caption)
                Spacer(Modifier.height(12.dp))
                val shape = Shapes.medium
                val borderColor = if (focused.value) AppTheme.colors.accent else AppTheme.colors.outline
                RichEditor.Field(
                    title.editorState,
                    FormKit.outlined(Modifier.fillMaxWidth(), 1.dp, borderColor, shape)
                        .onFocusChanged { focusState ->
                            focused.value = focusState.isFocused
                            onFocusChange(focusState.isFocused)
                        },
                    false,
                    AppTheme.typography.body,
                    CoverTexts.titlePlaceholder,
                    null,
                    null,
                    0,
                    3,
                    state.maxLength,
                    null,
                    null,
                    shape,
                    RichEditorDefaults.colors(
                        Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent
                    ),
                    PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
                )
                Spacer(Modifier.height(5.dp))
                // The counter shows the current plain-text length over the limit, such as "12 /
                // 100". It is read from the editor state on each recomposition.
                Text(
                    stringResource(
                        2131952615,
                        "${title.editorState.currentValue().content.text.length} / ${state.maxLength}"
                    ),
                    Modifier.align(Alignment.End),
                    style = AppTheme.typography.caption,
                )
            }
        }

        @Composable
        @JvmStatic
        fun CountdownText(prefix: String?, millis: Long, onEnd: () -> Unit) {
            val remaining = remember { mutableLongStateOf(millis) }
            // Keyed on the remaining time, so each change cancels this effect and launches a new
            // one that waits one more second. Starting at 2500 gives 1500, then 500, then 0, and
            // onEnd runs on that last launch.
            LaunchedEffect(remaining.longValue) {
                if (remaining.longValue <= 0L) {
                    onEnd()
                    return@LaunchedEffect
                }
                delay(1000L)
                // The decrement never goes below zero, so a final partial second, such as 500 ms,
                // ends at 0 rather than −500.
                remaining.longValue = (remaining.longValue - 1000L).coerceAtLeast(0L)
            }
            if (remaining.longValue <= 0L) {
                remaining.longValue = 0L
            }
            // The remaining milliseconds are formatted as an epoch Date, using whatever pattern
            // DateFormats.timer defines.
            val formatted = DateFormats.timer.format(Date(remaining.longValue))
            Text(if (prefix == null) formatted else "$prefix $formatted", style = AppTheme.typography.timer)
        }

        @Composable
        @JvmStatic
        fun BufferingIndicator(modifier: Modifier) {
            // Shows the progress overlay whenever the shared player loading signal is set; it
            // recomposes on each change to that flow.
            ResKit.ProgressOverlay(PlayerSignals.loading.collectAsState().value, modifier)
        }

        @Composable
        @JvmStatic
        fun VkVideoScreen(
            vkVideoContext: VkVideoContext,
            videoId: String,
            mode: VkVideoViewMode,
            autoPlay: Boolean,
            action: VkVideoRecentlyWatchedOnStartAction?,
            showControls: Boolean,
        ) {
            val isPip = mode == VkVideoViewMode.PIP_SCREEN
            if (isPip) {
                // rememberSaveable keeps the hidden flag across configuration changes and process
                // recreation, so a hidden PiP stays hidden.
                val pipHidden = rememberSaveable { mutableStateOf(false) }
                PipNavigationEffect(pipHidden)
                // Returns after the effect has been composed, so the effect keeps running while
                // the screen draws nothing.
                if (pipHidden.value) {
                    return
                }
            }
            // The factory is used only when no instance exists yet for the current owner. A later
            // call with a different videoId gets the existing view model back unchanged.
            val viewModel: VkVideoViewModel = viewModel(
                factory = viewModelFactory {
                    initializer { VkVideoViewModel(vkVideoContext, videoId) }
                },
            )
            EventEffects.Collect(viewModel.events)
            val state = viewModel.state.value
            // Registers a callback that reports the screen being shown, along with the state read
            // on this composition.
            VideoHooks.register { VideoStarter.onShown(vkVideoContext, videoId, isPip, state) }
            val background = Palette.videoBackground
            SystemBars.Tint(54, background)
            Box(
                Modifier
                    .fillMaxSize()
                    .background(background, RectangleShape)
                    .navigationBarsPadding()
                    .statusBarsPadding()
            ) {
                val layout = PlayerLayout.FULLSCREEN
                when (state) {
                    VkVideoLoading -> {}
                    // The error state shows a placeholder and offers no retry from this screen.
                    VkVideoError -> ErrorViews.ErrorPlaceholder(AppTheme.icons.error, 2131952958, null)
                    is VkVideoReady -> VideoPlayers.VkVideoPlayer(
                        state.post, vkVideoContext, mode, layout, autoPlay, action, showControls
                    )
                    is VkVideoPlaying -> key(state.source.id) {
                        // A stream url, when present, is passed as a cropped preview; without a
                        // stream there is no preview.
                        val preview = state.stream?.let { Pair(it.url, ContentScale.Crop) }
                        VideoPlayers.VkVideoPlayer(
                            state.post, state.source, mode, layout, autoPlay, action, showControls, preview = preview
                        )
                    }
                    // This state shows the loading overlay, driven by the shared player signal
                    // rather than by this state.
                    VkVideoUnavailable -> BufferingIndicator(Modifier.align(Alignment.Center))
                }
            }
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            // Sized to exactly two chars per byte, so the builder never grows.
            val sb = StringBuilder(bytes.size * 2)

            for (bt in bytes) {
                sb.append(String.format("%02x", bt))
            }

            return sb.toString()
        }

        @JvmStatic
        fun asLongArray(value: Serializable?): LongArray? {
            if (value is IntArray) {
                val result = LongArray(value.size)
                for (i in value.indices) {
                    result[i] = value[i].toLong()
                }
                return result
            }
            if (value is LongArray) {
                return value
            }
            return null
        }

        @JvmStatic
        fun copyPrefix(values: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = values.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // Copying the smaller of the two lengths keeps arraycopy within both arrays whether
            // the result shrinks or grows.
            val count = minOf(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(values, 0, result, 0, count)
            return result
        }

    }
}
