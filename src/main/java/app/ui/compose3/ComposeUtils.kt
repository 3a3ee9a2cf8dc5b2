package app.ui.compose3

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import appbar.AppBars
import assetload.AssetStreamFactory
import assetload.ResourceUriFactory
import bitmapload.BitmapDecoderAdapter
import bitmapload.BitmapDecoders
import bitmapload.BitmapEncoder
import bitmapload.DefaultHeaderParser
import bitmapload.Downsampler
import bitmapload.ExifHeaderParser
import bitmapload.ImageDecoderBridge
import bitmapload.UnitDecoders
import bitmapload.VideoFrameDecoder
import bytestranscode.DrawableBytesTranscoder
import cache.CacheSource
import cache.CachedSource
import cacheconfig.CacheDefaults
import chips.Chips
import com.google.crypto.tink.shaded.protobuf.u0_2
import comments.CommentInputState
import covereditor.CoverEditor
import covereditor.CoverState
import covereditor.CoverTexts
import crashshield.CrashShieldHandler
import decoders.ResourceDecoder
import app.posts.sales.AppGraph
import app.theme.Dimens
import drawablefactory.ResourceDrawableFactory
import drawableload.AnimatedImageDecoder
import drawableload.ResourceDrawableDecoder
import drawabletranscode.BitmapDrawableTranscoder
import editorkit.EditorKit
import editorkit.SelectionHandles
import errors.ErrorViews
import events.EventEffects
import fileload.MediaStoreFileFactory
import filter.FilterState
import filter.PostFilter
import filteractions.FilterAction
import filteradapter.FilterAdapter
import filterroutes.FilterRoute
import filterroutes.FilterRoutes
import filterroutes.filterDestinations
import app.geometry.DateFormats
import geometry.SizeValue
import gif.ByteBufferGifDecoder
import gif.GifDrawable
import gif.GifFrameDecoder
import gif.StreamGifDecoder
import gifdecoder.GifDecoder
import glideencode.AnimatedSource
import glideencode.BitmapDrawableEncoder
import graph.AccessToken
import graph.FacebookException
import graph.GraphRequest
import graph.HttpMethod
import graph.ParcelableResourceWithMimeType
import graphapi.GraphCallback
import hooks.VideoHooks
import http.HttpRequest
import images.ImageKit
import initializers.AssetFrameInitializer
import initializers.FrameInitializer
import inputs.Inputs
import layoutstate.LayoutState
import layoututil.LayoutBounds
import locals.LocalContentPadding
import locals.LocalNavController
import locals.LocalVideoHost
import lookup.SharedTable
import markers.IdToken
import material.FieldColorDefaults
import media.StreamSupport
import media.VideoLoader
import app.blog.viewstate.MediaFilter
import medialist.MediaActions
import medialist.MediaEvent
import medialist.MediaTileContent
import medialist.MediaViewState
import mediasearch.SearchFilter
import mediastore.MediaStoreLoaderFactory
import mediastoreload.LocalUriFactories
import metadata.ProtoFunction
import metadata.ProtoProperty
import metadata.ProtoType
import metadata.ProtoValueParameter
import metadata.UrlStreamFactory
import modelload.BasicFactories
import modelload.FileLoaderFactory
import modelload.MixedFactories
import modelload.ResourceStreamFactory
import modelload.UrlModel
import nav.NavComponents
import okbuffer.BufferCursor
import org.json.JSONException
import org.json.JSONObject
import outline.Outlined
import pickers.FormKit
import postscreen.SpacePanelEffects
import postscreen.SpacePanelState
import requests.RequestBuilder
import reskit.ResKit
import resourceload.DirectResourceFactories
import richtext.RichEditor
import richtext.RichEditorDefaults
import schedule.ScheduleEditor
import search.SearchState
import search.SearchTexts
import selection.HandleDragObserver
import selection.HandlePositionProvider
import selection.SelectionManager
import selection.detectHandleDrag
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
import trackselection.ExoTrackSelection
import transcode.BitmapBytesTranscoder
import transcode.GifBytesTranscoder
import typecheck.TypeCheckerState
import typecheckimpl.SimpleTypeContext
import typecheckimpl.TypePreparator
import typecheckimpl.TypeRefiner
import uikit.DpPair
import uikit.UiKit
import uploadstate.Uploads
import uploadstatus.UploadStatus
import upstream.FallbackOptions
import uriload.DescriptorFactories
import vectorpath.PathDataNode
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
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.nio.ByteBuffer
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * prepare and release do nothing here; subclasses that need setup or teardown override them.
 */
abstract class ComposeUtils : VideoLoader {

    override fun prepare() {}

    override fun release() {}

    companion object {

        @JvmStatic
        fun createFallbackOptions(trackSelection: ExoTrackSelection): FallbackOptions {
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
         * Parses path data into one node per command letter, each holding the numbers that follow
         * that letter. Example: "M10-5.5.5z" gives M with [10, -5.5, 0.5] and then z with no
         * values. An empty string gives an empty array. A number that does not parse raises a
         * RuntimeException that names the offending segment.
         */
        @JvmStatic
        fun createNodesFromPathData(pathData: String): Array<PathDataNode> {
            val list = ArrayList<PathDataNode>()
            var start = 0
            // Index 0 is the first command letter, so the search for the next letter begins one
            // character later.
            var end = 1
            while (end < pathData.length) {
                // advance to the next command letter; 'e' and 'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // (c - 'Z') * (c - 'A') is zero or negative only when c lies between 'A' and
                    // 'Z' inclusive, and the same holds for the lower-case pair. This is a letter
                    // test without a range check.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // Trimming drops spaces and every control character (all chars <= ' '), so
                // newlines and tabs around a segment are ignored.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val values: FloatArray
                    if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // Every number takes at least one character, so the segment length is
                            // a safe upper bound on the count. The array is cut to size later.
                            val results = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            // Position 0 of the segment is its command letter, so number scanning
                            // starts at 1.
                            var startPosition = 1
                            while (startPosition < length) {
                                var previousWasExponent = false
                                var seenDot = false
                                var endReached = false
                                var nextStartsHere = false
                                var current = startPosition
                                while (current < segment.length) {
                                    val c = segment[current]
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            when (c) {
                                                ',' -> {
                                                    previousWasExponent = false
                                                    endReached = true
                                                }
                                                '-' -> {
                                                    // A '-' ends the current number and starts the next
                                                    // one, except at the first character of a number or
                                                    // right after an exponent. This keeps "1e-5" as one
                                                    // value while "10-5" gives 10 and -5.
                                                    if (current != startPosition && !previousWasExponent) {
                                                        endReached = true
                                                        nextStartsHere = true
                                                    }
                                                    previousWasExponent = false
                                                }
                                                '.' -> {
                                                    // A second '.' in one number ends it and begins the
                                                    // next number at that dot, so ".5.5" gives 0.5 and
                                                    // 0.5.
                                                    if (!seenDot) {
                                                        seenDot = true
                                                    } else {
                                                        endReached = true
                                                        nextStartsHere = true
                                                    }
                                                    previousWasExponent = false
                                                }
                                                else -> previousWasExponent = false
                                            }
                                        } else {
                                            // Only the character right after 'e' or 'E' counts as
                                            // following an exponent. Any other character clears
                                            // the flag.
                                            previousWasExponent = true
                                        }
                                    } else {
                                        // Spaces and commas end a number. A run of separators
                                        // produces an empty span, which adds no value.
                                        previousWasExponent = false
                                        endReached = true
                                    }
                                    if (endReached) {
                                        break
                                    }
                                    current++
                                }
                                // An empty span (two separators in a row, or a leading separator)
                                // is skipped rather than parsed as a value.
                                if (startPosition < current) {
                                    results[count] = segment.substring(startPosition, current).toFloat()
                                    count++
                                }
                                // a '-' or second '.' starts the next number at the current position
                                startPosition = if (nextStartsHere) current else current + 1
                            }
                            // The result is trimmed to the values actually found, so its size
                            // equals the number count.
                            values = copyPrefix(results, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    } else {
                        // Close-path commands carry no numbers, so their values are never scanned.
                        values = FloatArray(0)
                    }
                    list.add(PathDataNode(segment[0], values))
                }
                start = end
                end++
            }
            // After the loop, end - start is 1 only when the last segment was a lone letter at the
            // final index, such as a trailing 'z'. That letter is never added inside the loop. A
            // final segment with numbers leaves start equal to the length, so this check fails.
            if (end - start == 1 && start < pathData.length) {
                list.add(PathDataNode(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun deepCopyNodes(source: Array<PathDataNode>): Array<PathDataNode> {
            return Array(source.size) { PathDataNode(source[it]) }
        }

        /**
         * Case-insensitive comparison that folds only ASCII letters. All other characters must
         * match exactly. The same reference returns true, and a length mismatch returns false
         * without scanning.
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
                            // OR with 0x20 lower-cases an ASCII letter. Subtracting 'a' maps a..z
                            // to 0..25. Anything that is not a letter either goes negative and
                            // wraps to a large char, or lands at 26 or above, so it fails the < 26
                            // test. Example: 'K' and 'k' both give 10, while '[' and '{' give
                            // values >= 26 and do not match.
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
            // getCapabilities exists only from API 31. Below that, each candidate value is probed,
            // and the result follows the list order, not numeric order.
            if (Build.VERSION.SDK_INT >= 31) {
                return capabilities
            }
            val allCapabilities = intArrayOf(
                17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
            )
            val list = ArrayList<Int>()
            // The bound must match the size of allCapabilities.
            for (i in 0 until 29) {
                val capability = allCapabilities[i]
                if (hasCapability(capability)) {
                    list.add(capability)
                }
            }
            return list.toIntArray()
        }

        /**
         * Returns null when CrashShieldHandler has flagged this class, or when the class is not
         * found. Any other throwable is reported to the handler and also gives null.
         */
        @JvmStatic
        fun findClass(className: String): Class<*>? {
            if (CrashShieldHandler.isObjectCrashing(ComposeUtils::class.java)) {
                return null
            }
            return try {
                try {
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    null
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(ComposeUtils::class.java, t)
                null
            }
        }

        /**
         * Looks only at methods declared on clazz itself, of any visibility. Inherited methods are
         * not found. Failure handling matches findClass.
         */
        @JvmStatic
        fun getDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (!CrashShieldHandler.isObjectCrashing(ComposeUtils::class.java)) {
                return try {
                    try {
                        clazz.getDeclaredMethod(methodName, *args)
                    } catch (e: NoSuchMethodException) {
                        null
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(ComposeUtils::class.java, t)
                    null
                }
            }
            return null
        }

        /**
         * Finds public methods, including inherited ones. Failure handling matches findClass.
         */
        @JvmStatic
        fun getMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (!CrashShieldHandler.isObjectCrashing(ComposeUtils::class.java)) {
                return try {
                    try {
                        clazz.getMethod(methodName, *args)
                    } catch (e: NoSuchMethodException) {
                        null
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(ComposeUtils::class.java, t)
                    null
                }
            }
            return null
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
            // getTransportTypes exists only from API 31. Below that, each candidate is probed in
            // list order.
            if (Build.VERSION.SDK_INT >= 31) {
                return transportTypes
            }
            val allTransports = intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
            val list = ArrayList<Int>()
            // The bound must match the size of allTransports.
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

        /**
         * obj is cast to clazz first, and a mismatch goes to the handler and yields null. A null
         * obj is passed through for static methods. Access and invocation failures return null
         * without reporting, so null cannot be told apart from a method that returned null.
         */
        @JvmStatic
        fun invokeMethod(clazz: Class<*>, obj: Any?, method: Method, vararg args: Any?): Any? {
            if (CrashShieldHandler.isObjectCrashing(ComposeUtils::class.java)) {
                return null
            }
            return try {
                // The cast only checks the type; the original object is what gets invoked on.
                val receiver = if (obj != null) clazz.cast(obj) else obj
                try {
                    method.invoke(receiver, *args)
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(ComposeUtils::class.java, t)
                null
            }
        }

        @JvmStatic
        fun isOffsetVisible(manager: SelectionManager, includeContent: Boolean): Boolean {
            val state = manager.state
            if (state != null) {
                val layoutCoordinates = state.layoutCoordinates()
                if (layoutCoordinates != null) {
                    val bounds = LayoutBounds.visibleBounds(layoutCoordinates)
                    val position = manager.handlePosition(includeContent)
                    val x = Float.fromBits((position shr 32).toInt())
                    if (bounds.left <= x && x <= bounds.right) {
                        val y = Float.fromBits((position and 0xffffffffL).toInt())
                        if (bounds.top <= y && y <= bounds.bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Decodes a bitmap from a content, file, android.resource, http or https Uri.
         * mediaItemDimensions packs the requested width as float bits in the high 32 bits and the
         * height in the low 32 bits. Any other scheme throws IllegalArgumentException.
         */
        @JvmStatic
        fun loadBitmapFromUri(
            context: Context,
            uri: Uri,
            mediaItemDimensions: Long
        ): Bitmap = when (uri.scheme) {
            SCHEME_CONTENT -> decodeSampledBitmap(mediaItemDimensions) {
                // openInputStream may return null; the !! turns that into a NullPointerException.
                context.contentResolver.openInputStream(uri)!!
            }

            SCHEME_FILE -> {
                val f = File(uri.path!!)
                // The existence check raises FileNotFoundException with the path before any stream
                // is opened.
                if (!f.exists()) {
                    throw FileNotFoundException("File not found: ${uri.path}")
                }
                decodeSampledBitmap(mediaItemDimensions) { f.inputStream() }
            }

            SCHEME_RESOURCE -> {
                val resId = uri.pathSegments.getOrNull(1)?.toIntOrNull()

                if (resId != null) {
                    decodeSampledBitmap(mediaItemDimensions) {
                        context.resources.openRawResource(resId)
                    }
                } else {
                    throw IllegalArgumentException("Invalid resource ID in URI: $uri")
                }
            }

            SCHEME_HTTP, SCHEME_HTTPS -> {
                val client = AppGraph.get().network().httpClient
                // A specified size is sent as rounded "mw" and "mh" query parameters. Example:
                // 180.6 x 120.2 adds mw=181 and mh=120. An unspecified size leaves the Uri
                // unchanged.
                val safeUri =
                    if (SizeValue.isUnspecified(mediaItemDimensions)) uri
                    else uri.buildUpon()
                        .appendQueryParameter(
                            "mw",
                            Float.fromBits((mediaItemDimensions shr 32).toInt()).roundToInt().toString()
                        )
                        .appendQueryParameter(
                            "mh",
                            Float.fromBits((mediaItemDimensions and 0xffffffffL).toInt()).roundToInt().toString()
                        )
                        .build()
                val builder = RequestBuilder(19)
                builder.url(safeUri.toString())
                val resp = client.newCall(HttpRequest(builder)).execute()
                // Any non-successful response throws IllegalArgumentException before the body is
                // read.
                require(resp.isSuccessful) {
                    "Failed to fetch image: $uri, code=${resp.code}"
                }
                decodeSampledBitmap(mediaItemDimensions) { resp.openStream() }
            }

            else -> throw IllegalArgumentException("Unsupported URI scheme: ${uri.scheme}")
        }

        /**
         * Reads the whole stream into memory because the data is decoded twice: once for bounds
         * only, then for pixels. streamProvider must return an InputStream, or the cast throws.
         * The stream is closed after reading.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeSampledBitmap(
            encodedDim: Long, // requested width and height as float bits, width in the high 32 bits
            streamProvider: () -> Closeable
        ): Bitmap {
            val bytes: ByteArray = streamProvider().use { closeable ->
                (closeable as InputStream).readBytes()
            }

            val bitmapDimensionDecoder = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds this returns no bitmap and fills only outWidth and
            // outHeight. For bytes that are not an image, these stay negative, so no downsampling
            // happens and the final decode fails.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bitmapDimensionDecoder)

            val rawWidth = bitmapDimensionDecoder.outWidth
            val rawHeight = bitmapDimensionDecoder.outHeight

            // NaN, zero or a negative value on an axis means no limit on that axis. Downsampling
            // needs both limits.
            val targetWidth = Float.fromBits((encodedDim shr 32).toInt())
                .takeIf { it > 0f }
                ?.toInt()
            val targetHeight = Float.fromBits((encodedDim and 0xffffffffL).toInt())
                .takeIf { it > 0f }
                ?.toInt()

            var sampleSize = 1
            if (targetWidth != null && targetHeight != null) {
                if (rawWidth > targetWidth || rawHeight > targetHeight) {
                    // Picks the largest power of two that keeps both sides at or above the target.
                    // Example: a 4000x3000 image with a 1000x750 target gives sampleSize 4, which
                    // decodes to 1000x750. An image larger on only one axis is still decoded at
                    // full size, because both halves must stay at or above their targets.
                    while ((rawWidth / 2) / sampleSize >= targetWidth &&
                        (rawHeight / 2) / sampleSize >= targetHeight) {
                        sampleSize *= 2
                    }
                }
            }

            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            // A null result from the real decode is reported as IllegalArgumentException, not
            // returned.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                ?: throw IllegalArgumentException("Failed to decode bitmap after resizing")
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildStagingResourceRequest(
            accessToken: AccessToken?,
            imageUri: Uri,
            callback: GraphCallback?
        ): GraphRequest {
            val scheme = imageUri.scheme
            val path = imageUri.path

            return if ("file".equals(scheme, ignoreCase = true) && path != null) {
                val file = File(path)
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val resource = ParcelableResourceWithMimeType(descriptor)
                val bundle = Bundle(1).apply { putParcelable("file", resource) }
                GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback, 32)
            } else if ("content".equals(scheme, ignoreCase = true)) {
                val resource = ParcelableResourceWithMimeType(imageUri)
                val bundle = Bundle(1).apply { putParcelable("file", resource) }
                GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback, 32)
            } else {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }

        /**
         * Bit 0x100 means the outer type is stored inline; bit 0x200 means it is an index into
         * typeTable. Inline wins when both are set, and neither gives null.
         */
        @JvmStatic
        fun getOuterType(type: ProtoType, typeTable: SharedTable): ProtoType? {
            val flags = type.bitField
            if ((flags and 0x100) == 256) {
                return type.outerType
            }
            if ((flags and 0x200) == 512) {
                return typeTable.typeAt(type.outerTypeId)
            }
            return null
        }

        /**
         * Bit 0x20 means an inline receiver type and bit 0x40 a table index. Neither set gives
         * null.
         */
        @JvmStatic
        fun getReceiverType(function: ProtoFunction, typeTable: SharedTable): ProtoType? {
            val flags = function.bitField
            if ((flags and 0x20) == 32) {
                return function.receiverType
            }
            if ((flags and 0x40) == 64) {
                return typeTable.typeAt(function.receiverTypeId)
            }

            return null
        }

        /**
         * Bit 8 means an inline return type and bit 0x10 a table index. Neither set throws
         * IllegalStateException.
         */
        @JvmStatic
        fun getFunctionReturnType(function: ProtoFunction, typeTable: SharedTable): ProtoType {
            val flags = function.bitField
            if ((flags and 8) == 8) {
                return function.returnType
            }

            if ((flags and 0x10) != 16) {
                throw IllegalStateException("No returnType in ProtoBuf.Function")
            }

            return typeTable.typeAt(function.returnTypeId)
        }

        /**
         * Same bit layout as the function return type: 8 inline, 0x10 table index, neither throws.
         */
        @JvmStatic
        fun getPropertyReturnType(property: ProtoProperty, typeTable: SharedTable): ProtoType {
            val flags = property.bitField
            if ((flags and 8) == 8) {
                return property.returnType
            }

            if ((flags and 0x10) != 16) {
                throw IllegalStateException("No returnType in ProtoBuf.Property")
            }

            return typeTable.typeAt(property.returnTypeId)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzipString(input: String): ByteArray {
            val bytes = input.toByteArray(Charsets.UTF_8)
            val baos = ByteArrayOutputStream()
            val gout: OutputStream = GZIPOutputStream(baos)
            gout.write(bytes)
            // close() writes the gzip trailer, so it must run before the bytes are read, or the
            // output would be incomplete.
            gout.close()
            return baos.toByteArray()
        }

        /**
         * Lower-cases only 'A'..'Z', independent of locale. The same instance is returned when
         * there is nothing to change. Otherwise the string is copied once, from the first
         * upper-case letter on.
         */
        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            val length = value.length
            var i = 0
            while (i < length) {
                val c = value[i]
                if (c >= 'A' && c <= 'Z') {
                    val chars = value.toCharArray()
                    while (i < length) {
                        val current = chars[i]
                        if (current >= 'A' && current <= 'Z') {
                            // For ASCII letters, XOR with 0x20 flips the case bit.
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

        /**
         * Upper-cases only 'a'..'z', independent of locale. The same instance is returned when
         * there is nothing to change.
         */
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

        /**
         * XORs every byte the cursor visits with key, repeating the key cyclically. Running it
         * twice from the same start position with the same key restores the data. An empty key
         * fails with ArithmeticException on the first byte.
         */
        @JvmStatic
        fun toggleMask(cursor: BufferCursor, key: ByteArray) {
            val keyLength = key.size
            var keyIndex = 0
            do {
                val data = cursor.data
                var start = cursor.start
                val end = cursor.end
                if (data != null) {
                    while (start < end) {
                        // keyIndex carries over between segments, so the key phase is continuous.
                        // Example: with a 4-byte key and segments of 3 and 5 bytes, the second
                        // segment starts at key[3].
                        val index = keyIndex % keyLength
                        data[start] = (data[start].toInt() xor key[index].toInt()).toByte()
                        start++
                        keyIndex = index + 1
                    }
                }
                val offset = cursor.offset
                val buffer = cursor.buffer!!
                if (offset == buffer.size) {
                    throw IllegalStateException("no more bytes")
                }
                val current = cursor.offset
            } while (cursor.seek(if (current == -1L) 0L else current + (cursor.end - cursor.start)) != -1)
        }

        /**
         * Bit 4 means an inline type and bit 8 a table index. Neither set throws
         * IllegalStateException.
         */
        @JvmStatic
        fun getValueParameterType(parameter: ProtoValueParameter, typeTable: SharedTable): ProtoType {
            val flags = parameter.bitField
            if ((flags and 4) == 4) {
                return parameter.type
            }

            if ((flags and 8) != 8) {
                throw IllegalStateException("No type in ProtoBuf.ValueParameter")
            }

            return typeTable.typeAt(parameter.typeId)
        }

        @JvmStatic
        fun borderStroke(width: Dp, color: Color): BorderStroke {
            return BorderStroke(width, SolidColor(color))
        }

        @Composable
        @JvmStatic
        fun PipNavigationEffect(isPipHidden: MutableState<Boolean>) {
            val navController = LocalNavController.current
            val destinationId = remember(navController) { navController.currentDestination?.id }
            // The two branches are separate call sites, so flipping isPipHidden cancels one effect
            // and starts the other.
            if (!isPipHidden.value) {
                LaunchedEffect(isPipHidden) {
                    PipEffects.awaitPipClosed(isPipHidden)
                }
            } else {
                val lifecycleOwner = LocalLifecycleOwner.current
                LaunchedEffect(navController, lifecycleOwner) {
                    PipEffects.restoreDestination(navController, destinationId, lifecycleOwner)
                }
            }
        }

        /**
         * All transitions are None, so filter screens switch without animation. The collected
         * state is passed to every destination.
         */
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
            // While an upload exists and has not reached SUCCESS, the upload cover is shown
            // instead of the image, and nothing below runs.
            val uploadId = unit.uploadId
            val upload = if (uploadId == null) null else Uploads.rememberUpload(uploadId.toLong())
            if (upload != null && upload.status() != UploadStatus.SUCCESS) {
                EditorKit.UploadCover(upload, unit, onRetry, onDelete)
                return
            }
            val entity: UploadFileEntity? = upload?.entity()
            // Priority is the entity's url, then its localUrl when url is null. unit.url is used
            // only when there is no entity. An empty string is passed when all are null.
            val url = entity?.url ?: if (entity != null) entity.localUrl else unit.url
            val width = 138.dp
            val height = 150.dp
            // The request size matches the 138x150dp the image is drawn at, so the fetched image
            // fits the crop box.
            val requestSize = ImageKit.rememberRequestSize(DpPair(width, height))
            Box(Modifier.clip(Shapes.medium)) {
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
                // Date, time and options are composed only while scheduling is enabled.
                if (enabled.value) {
                    val dateTime = editor.dateTime
                    Spacer(Modifier.height(24.dp))
                    Text(stringResource(2131952645), style = AppTheme.typography.sectionTitle)
                    Spacer(Modifier.height(8.dp))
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
                    UiKit.PrimaryButton(
                        text = stringResource(2131951692),
                        onClick = { onAction(FilterAction.Apply) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .weight(1f),
                        textStyle = AppTheme.typography.button,
                    )
                    // Reset appears only when some filter differs from its empty state: a query,
                    // subscribedOnly, a selected tag, or either price bound. Both buttons have
                    // weight 1, so they split the row, and Apply fills it alone otherwise.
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

        /**
         * Reserves space below the comment input for the keyboard or for the emoji and attach
         * panels, animating height changes over 250 ms. It also publishes the heights through
         * state for other readers.
         */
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
            // Starts from the keyboard height stored in settings, so a panel opened before the
            // keyboard has ever shown still gets a plausible height. trackKeyboard updates it
            // afterwards.
            val keyboardHeight = remember { mutableIntStateOf(AppGraph.settings().keyboardHeight) }
            val imeVisible = WindowInsets.isImeVisible
            // an open panel keeps the last known keyboard height instead of following the IME
            val usePanel = emojiOpen || attachOpen || imeVisible
            val imeHeight = ime.getBottom(density)
            val target = if (usePanel) keyboardHeight.intValue else imeHeight
            val animatedHeight by animateIntAsState(target, tween(250), label = "SpacePanel")
            // Written during composition, so readers of state see the current animation frame.
            state.animatedHeight.intValue = animatedHeight
            val contentBottom by rememberUpdatedState(
                Dimens.toPx(LocalContentPadding.current.calculateBottomPadding())
            )
            val navigationBottom by rememberUpdatedState(WindowInsets.navigationBars.getBottom(density))
            // Bottom content padding and the navigation bar inset already occupy part of the
            // target height, so they are subtracted. A negative result is clamped to 0.
            val visibleHeight = target - contentBottom - navigationBottom
            state.panelHeight.value = Dimens.pxToDp(if (visibleHeight < 0) 0 else visibleHeight)
            // Emoji panel open: at least 200dp. Attach panel only: exactly the visible keyboard
            // height. Neither open: 0. Example: with panelHeight 120dp, emoji gets 200dp and
            // attach gets 120dp.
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
            // Keyed on state, so keyboard tracking restarts only when a different SpacePanelState
            // is passed.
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
            val title = (viewState.title?.data as MediaTitle?)?.text
            val videoHost = LocalVideoHost.current
            // weight 1 with aspect ratio 1 makes every tile an equal-width square within its row.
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
                // The clear button is shown only for a non-empty query; pressing it sets the query
                // to "".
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
            // Focus is kept locally to pick the border color and is also forwarded through
            // onFocusChange.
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
                if (cover != null) {
                    CoverPreview(cover.post, onCoverDelete, onCoverRetry)
                    Spacer(Modifier.height(16.dp))
                }
                // The button text depends on whether a cover is already set.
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

        /**
         * Draws one selection handle and sizes it to the height of the line holding its offset.
         */
        @Composable
        @JvmStatic
        fun SelectionHandle(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: SelectionManager) {
            val observer = remember(isStartHandle, manager) { HandleDragObserver(manager, isStartHandle) }
            val offsetProvider = remember(isStartHandle, manager) { HandlePositionProvider(manager, isStartHandle) }
            val selection = manager.value().selection
            val collapsed = TextRanges.isCollapsed(selection)
            // The selection packs the start in the high 32 bits and the end in the low 32 bits.
            // The start handle reads the first and the end handle the second.
            val offset = (if (isStartHandle) manager.value().selection shr 32 else manager.value().selection and 0xffffffffL).toInt()
            var lineHeight = 0f
            val layoutResult = manager.state?.layoutResult()
            if (layoutResult != null) {
                val result = layoutResult.value
                if (offset >= 0) {
                    val input = result.input
                    val paragraphs = result.paragraphs
                    if (input.text.text.length != 0) {
                        // The line is clamped to the last laid-out and last visible line, so an
                        // offset in truncated text uses the height of the last visible line.
                        val line = minOf(
                            paragraphs.lineForOffset(offset),
                            minOf(paragraphs.lineCount - 1, paragraphs.visibleLineCount - 1)
                        )
                        // lineHeight stays 0 when there is no layout, the offset is negative, the
                        // text is empty, or the offset lies past the end of the clamped line.
                        if (offset <= paragraphs.lineEnd(line, false)) {
                            paragraphs.requireLineIndex(line)
                            val infos = paragraphs.paragraphInfos
                            val info = infos[ParagraphLookup.findByLineIndex(line, infos)]
                            // Line indices are global across paragraphs, but each paragraph layout
                            // counts from its own first line.
                            val lineIndex = line - info.startLineIndex
                            val layout = info.paragraph.layout
                            lineHeight = layout.lineBottom(lineIndex) - layout.lineTop(lineIndex)
                        }
                    }
                }
            }
            SelectionHandles.Handle(
                offsetProvider,
                isStartHandle,
                direction,
                collapsed,
                0L,
                lineHeight,
                Modifier.pointerInput(observer) { detectHandleDrag(observer) },
            )
        }

        @Composable
        @JvmStatic
        fun CountdownText(prefix: String?, millis: Long, onEnd: () -> Unit) {
            // millis is read only at first composition; later changes to the argument are ignored.
            val remaining = remember { mutableLongStateOf(millis) }
            // Keyed on the remaining value, so each decrement restarts the effect and schedules
            // the next one-second tick.
            LaunchedEffect(remaining.longValue) {
                delay(1000L)
                remaining.longValue -= 1000L
            }
            if (remaining.longValue <= 0L) {
                remaining.longValue = 0L
                onEnd()
            }
            val formatted = DateFormats.timer.format(Date(remaining.longValue))
            Text("$prefix $formatted", style = AppTheme.typography.timer)
        }

        @Composable
        @JvmStatic
        fun BufferingIndicator(modifier: Modifier) {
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
            // A hidden PiP screen returns before the view model is obtained, so nothing else is
            // composed while hidden.
            val isPip = mode == VkVideoViewMode.PIP_SCREEN
            if (isPip) {
                val pipHidden = rememberSaveable { mutableStateOf(false) }
                PipNavigationEffect(pipHidden)
                if (pipHidden.value) {
                    return
                }
            }
            // Without a key, viewModel returns the instance already stored for the current owner,
            // so vkVideoContext and videoId take effect only when it is first created.
            val viewModel: VkVideoViewModel = viewModel(
                factory = viewModelFactory {
                    initializer { VkVideoViewModel(vkVideoContext, videoId) }
                },
            )
            EventEffects.Collect(viewModel.events)
            val state = viewModel.state.value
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
                    VkVideoError -> ErrorViews.ErrorPlaceholder(AppTheme.icons.error, 2131952958, null)
                    is VkVideoReady -> VideoPlayers.VkVideoPlayer(
                        state.post, vkVideoContext, mode, layout, autoPlay, action, showControls
                    )
                    is VkVideoPlaying -> key(state.source.id) {
                        val preview = state.stream?.let { Pair(it.url, ContentScale.Crop) }
                        VideoPlayers.VkVideoPlayer(
                            state.post, state.source, mode, layout, autoPlay, action, showControls, preview = preview
                        )
                    }
                    VkVideoUnavailable -> BufferingIndicator(Modifier.align(Alignment.Center))
                }
            }
        }

        /**
         * Every element must be a Measurable, or the cast throws. Each one is attached to the
         * widget, and that widget's helper, whose id equals the string form of its layoutId. An
         * element with no layoutId gets a fresh IdToken.
         */
        @JvmStatic
        fun applyLayoutIds(state: LayoutState, measurables: List<*>) {
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i] as Measurable
                var id = measurable.layoutId
                if (id == null) {
                    measurable.parentData
                    id = IdToken()
                }
                val widget = state.findWidget(id.toString())
                if (widget != null) {
                    widget.measurable = measurable
                    val helper = widget.helper
                    if (helper != null) {
                        helper.measurable = measurable
                    }
                }
                measurable.parentData
            }
        }

        /**
         * Two lower-case hex digits per byte, with negative bytes in two's complement. Example:
         * [0x0a, -1] gives "0aff".
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)

            for (bt in bytes) {
                sb.append(String.format("%02x", bt))
            }

            return sb.toString()
        }

        /**
         * An IntArray is widened into a new LongArray. A LongArray is returned as the same
         * instance. Anything else, including null, gives null.
         */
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

        /**
         * Copies the first newLength values and pads with zeros when newLength exceeds the source.
         * Example: [1, 2, 3] with 5 gives [1, 2, 3, 0, 0]. A negative length throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun copyPrefix(values: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = values.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val count = minOf(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(values, 0, result, 0, count)
            return result
        }

        /**
         * Builds the loader and decoder registry from the passed object. Any entry in modules
         * makes this throw, so it only supports an empty module list.
         */
        @JvmStatic
        fun createRegistry(glide: com.bumptech.glide.b, modules: ArrayList<*>): com.bumptech.glide.j_2 {
            val bitmapPool = glide.a
            val arrayPool = glide.d
            val glideContext = glide.c
            val context = glideContext.applicationContext
            val experiments = glideContext.g
            val registry = com.bumptech.glide.j_2()
            val byteArrayClass = ByteArray::class.java
            val defaultParser = DefaultHeaderParser()
            val headerParsers = registry.g
            // Additions to the parser list are made under its lock.
            synchronized(headerParsers) {
                headerParsers.parsers.add(defaultParser)
            }
            val sdkInt = Build.VERSION.SDK_INT
            // The EXIF parser is added only on API 27 and above.
            if (sdkInt >= 27) {
                val exifParser = ExifHeaderParser()
                val exifParsers = registry.g
                synchronized(exifParsers) {
                    exifParsers.parsers.add(exifParser)
                }
            }
            val resources = context.resources
            val imageHeaderParsers = registry.e()
            val byteBufferGifDecoder = ByteBufferGifDecoder(context, imageHeaderParsers, bitmapPool, arrayPool)
            val parcelFileDescriptorVideoDecoder = VideoFrameDecoder(bitmapPool, FrameInitializer(7))
            val downsampler = Downsampler(registry.e(), resources.displayMetrics, bitmapPool, arrayPool)
            val byteBufferBitmapDecoder: ResourceDecoder
            val streamBitmapDecoder: ResourceDecoder
            // On API 28 and above, and only when the experiment key is present, ImageDecoder-based
            // decoders replace the Downsampler-based ones for both ByteBuffer and InputStream.
            if (sdkInt >= 28 && experiments.a.containsKey(com.bumptech.glide.c_2::class.java)) {
                streamBitmapDecoder = ImageDecoderBridge(1)
                byteBufferBitmapDecoder = ImageDecoderBridge(0)
            } else {
                byteBufferBitmapDecoder = BitmapDecoders(downsampler, 0)
                streamBitmapDecoder = BitmapDecoderAdapter(downsampler, 2, arrayPool)
            }
            // Animated decoders for InputStream and ByteBuffer are added only on API 28 and above.
            if (sdkInt >= 28) {
                registry.d(
                    "Animation", InputStream::class.java, Drawable::class.java,
                    AnimatedImageDecoder(AnimatedSource(imageHeaderParsers, arrayPool), 1)
                )
                registry.d(
                    "Animation", ByteBuffer::class.java, Drawable::class.java,
                    AnimatedImageDecoder(AnimatedSource(imageHeaderParsers, arrayPool), 0)
                )
            }
            val resourceDrawableDecoder = ResourceDrawableDecoder(context)
            val bitmapEncoder = BitmapEncoder(arrayPool)
            val bitmapBytesTranscoder = BitmapBytesTranscoder(0, 0.toByte())
            val gifDrawableBytesTranscoder = GifBytesTranscoder(1)
            val contentResolver = context.contentResolver
            registry.b(ByteBuffer::class.java, BasicFactories(5))
            registry.b(InputStream::class.java, StreamSupport(arrayPool))
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            val fingerprint = Build.FINGERPRINT
            // When the build fingerprint equals "robolectric", the ParcelFileDescriptor bitmap
            // decoder is left out.
            if ("robolectric" != fingerprint) {
                registry.d(
                    "Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java,
                    BitmapDecoders(downsampler, 1)
                )
            }
            registry.d(
                "Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java,
                VideoFrameDecoder(bitmapPool, AssetFrameInitializer(6))
            )
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelFileDescriptorVideoDecoder)
            val unitFactory = BasicFactories.UNIT
            registry.a(Bitmap::class.java, Bitmap::class.java, unitFactory)
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitDecoders(0))
            registry.c(Bitmap::class.java, bitmapEncoder)
            registry.d(
                "BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, byteBufferBitmapDecoder)
            )
            registry.d(
                "BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, streamBitmapDecoder)
            )
            registry.d(
                "BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, parcelFileDescriptorVideoDecoder)
            )
            registry.c(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, bitmapEncoder))
            registry.d(
                "Animation", InputStream::class.java, GifDrawable::class.java,
                StreamGifDecoder(imageHeaderParsers, byteBufferGifDecoder, arrayPool)
            )
            registry.d("Animation", ByteBuffer::class.java, GifDrawable::class.java, byteBufferGifDecoder)
            registry.c(GifDrawable::class.java, IdToken())
            registry.a(GifDecoder::class.java, GifDecoder::class.java, unitFactory)
            registry.d("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameDecoder(bitmapPool))
            registry.d("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
            registry.d(
                "legacy_append", Uri::class.java, Bitmap::class.java,
                BitmapDecoderAdapter(resourceDrawableDecoder, 1, bitmapPool)
            )
            registry.h(com.bumptech.glide.load.data.h_2(2))
            registry.a(File::class.java, ByteBuffer::class.java, BasicFactories(6))
            registry.a(File::class.java, InputStream::class.java, FileLoaderFactory(10, BasicFactories(9)))
            registry.d("legacy_append", File::class.java, File::class.java, UnitDecoders(2))
            registry.a(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(10, BasicFactories(8)))
            registry.a(File::class.java, File::class.java, unitFactory)
            registry.h(com.bumptech.glide.load.data.m_2(arrayPool))
            // The same fingerprint check also gates this entry.
            if ("robolectric" != fingerprint) {
                registry.h(com.bumptech.glide.load.data.h_2(1))
            }
            val resourceStreamFactory = ResourceStreamFactory(context, 0)
            val resourceFileDescriptorFactory = DirectResourceFactories(context, 1)
            val resourceDrawableFactory = ResourceDrawableFactory(context)
            val intClass = Int::class.javaPrimitiveType
            val integerClass = Int::class.javaObjectType
            // Each resource factory is listed for both the primitive int class and the boxed
            // Integer class, so a resource id matches in either form.
            registry.a(intClass, InputStream::class.java, resourceStreamFactory)
            registry.a(integerClass, InputStream::class.java, resourceStreamFactory)
            registry.a(intClass, AssetFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.a(integerClass, AssetFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.a(intClass, Drawable::class.java, resourceDrawableFactory)
            registry.a(integerClass, Drawable::class.java, resourceDrawableFactory)
            registry.a(Uri::class.java, InputStream::class.java, DirectResourceFactories(context, 2))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, LocalUriFactories(context, 4, false))
            val resourceUriFactory = MixedFactories(0, resources)
            val resourceAssetFactory = StreamSupport(resources)
            val resourceStreamUriFactory = ResourceUriFactory(resources, 1)
            registry.a(integerClass, Uri::class.java, resourceUriFactory)
            registry.a(intClass, Uri::class.java, resourceUriFactory)
            registry.a(integerClass, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.a(intClass, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.a(integerClass, InputStream::class.java, resourceStreamUriFactory)
            registry.a(intClass, InputStream::class.java, resourceStreamUriFactory)
            registry.a(String::class.java, InputStream::class.java, SharedTable(27))
            registry.a(Uri::class.java, InputStream::class.java, SharedTable(27))
            registry.a(String::class.java, InputStream::class.java, BasicFactories(13))
            registry.a(String::class.java, ParcelFileDescriptor::class.java, BasicFactories(12))
            registry.a(String::class.java, AssetFileDescriptor::class.java, BasicFactories(11))
            registry.a(Uri::class.java, InputStream::class.java, AssetStreamFactory(29, context.assets))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, DescriptorFactories(24, context.assets))
            registry.a(Uri::class.java, InputStream::class.java, LocalUriFactories(context, 5, false))
            registry.a(Uri::class.java, InputStream::class.java, DirectResourceFactories(context, 3))
            // MediaStore-based factories are added only on API 29 and above.
            if (sdkInt >= 29) {
                registry.a(
                    Uri::class.java, InputStream::class.java,
                    MediaStoreLoaderFactory(context, InputStream::class.java)
                )
                registry.a(
                    Uri::class.java, ParcelFileDescriptor::class.java,
                    MediaStoreLoaderFactory(context, ParcelFileDescriptor::class.java)
                )
            }
            registry.a(Uri::class.java, InputStream::class.java, SharedTable(29, contentResolver))
            registry.a(Uri::class.java, ParcelFileDescriptor::class.java, MixedFactories(1, contentResolver))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, DescriptorFactories(25, contentResolver))
            registry.a(Uri::class.java, InputStream::class.java, BasicFactories(14))
            registry.a(URL::class.java, InputStream::class.java, UrlStreamFactory(29))
            registry.a(Uri::class.java, File::class.java, MediaStoreFileFactory(context, 1))
            registry.a(UrlModel::class.java, InputStream::class.java, MixedFactories(3))
            registry.a(byteArrayClass, ByteBuffer::class.java, BasicFactories(2))
            registry.a(byteArrayClass, InputStream::class.java, BasicFactories(4))
            registry.a(Uri::class.java, Uri::class.java, unitFactory)
            registry.a(Drawable::class.java, Drawable::class.java, unitFactory)
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, UnitDecoders(1))
            registry.i(Bitmap::class.java, BitmapDrawable::class.java, BitmapDrawableTranscoder(3, resources))
            registry.i(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
            registry.i(
                Drawable::class.java, byteArrayClass,
                DrawableBytesTranscoder(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder, 1)
            )
            registry.i(GifDrawable::class.java, byteArrayClass, gifDrawableBytesTranscoder)
            val byteBufferVideoDecoder = VideoFrameDecoder(bitmapPool, FrameInitializer(6))
            registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferVideoDecoder)
            registry.d(
                "legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, byteBufferVideoDecoder)
            )
            val iterator = modules.iterator()
            if (iterator.hasNext()) {
                throw Outlined.unexpectedModule(iterator)
            }
            return registry
        }

        @JvmStatic
        fun createTypeCheckerState(flags: Int, errorTypeEqualsToAnything: Boolean): TypeCheckerState {
            val typeSystemContext = SimpleTypeContext.INSTANCE
            val kotlinTypePreparator = TypePreparator.DEFAULT
            val kotlinTypeRefiner = TypeRefiner.DEFAULT
            return TypeCheckerState(
                errorTypeEqualsToAnything, true, typeSystemContext, kotlinTypePreparator, kotlinTypeRefiner
            )
        }

        private const val SCHEME_FILE = ContentResolver.SCHEME_FILE
        private const val SCHEME_CONTENT = ContentResolver.SCHEME_CONTENT
        private const val SCHEME_RESOURCE = ContentResolver.SCHEME_ANDROID_RESOURCE
        private const val SCHEME_HTTP = "http"
        private const val SCHEME_HTTPS = "https"
    }
}
