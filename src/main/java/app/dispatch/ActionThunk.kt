/*
 * Packs up to four untyped arguments and an integer kind into one zero-argument function object.
 * Invoking it casts the arguments back to the types that kind expects and runs one UI, analytics,
 * background-work or player action. The casts are unchecked, so each caller must pass values in
 * exactly the order and types its kind reads, or invoke throws ClassCastException. Most branches
 * return Unit; kind 2 returns null, kind 7 returns a new SheetConnection and kind 15 returns a
 * map.
 */
package app.dispatch

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import callbacks.InitCallback
import app.background.ClipboardCopyCoroutine
import com.google.crypto.tink.shaded.protobuf.u0_2
import completion.CompletionCallback
import content.AuthorRef
import content.PostRef
import core.analyticsTracker
import core.appContext
import core.appSettings
import dialogs.DialogHandle
import events.EventSink
import app.ui6.HapticCallbackAction
import flags.FlagSet
import foreground.ForegroundIntents
import haptics.HapticHost
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.PlayerListener
import login.ReadSimAction
import login.SimOption
import media.MediaEntry
import options.PlayerOptions
import org.json.JSONObject
import post.PostMenuCloseTask
import post.PostMenuState
import postevents.PostSelection
import result.CanceledOutcome
import result.DefaultOutcome
import result.Outcome
import result.ResultTarget
import sheet.HideTask
import sheet.PartialExpandTask
import sheet.ScrimTask
import sheet.SheetConnection
import sheet.SheetController
import sheet.SheetModel
import sheet.SheetPosition
import status.ResultFlag
import telephony.SimReader
import timing.TimeSpan
import to.telnetor.android.R
import to.telnetor.android.analytics.VideoStreamAnalytics.Page
import to.telnetor.android.domain.interactors.StreamUiState
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videostream.StreamAboutHolder
import to.telnetor.android.ui.videostream.VibrationEffects
import to.telnetor.android.utils.diagnostics.trackEvent
import tracking.ListenerRegistry
import tracking.Progress
import tracking.SizeInfo
import tracking.StreamInfo
import unit.ScaleSource
import update.UpdateStep
import worker.WorkLogger
import workimpl.WorkProcessor
import workutil.WakeLockFactory
import youtube.PlayerChromeClient
import youtube.PlayerContainer

/**
 * The four slots have no fixed meaning; what each holds depends entirely on kind, and the same
 * slot carries different objects in different branches.
 */
class ActionThunk(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Builds a kind-0 thunk with the second and third parameters swapped when stored, so the call
     * order (Number, SliderValue, Number, StringRef) lands in first, third, second, fourth,
     * matching the reads in branch 0.
     */
    constructor(first: Number, third: SliderValue, second: Number, fourth: StringRef) :
        this(first, second, third, fourth, 0)

    // Each kind selects one of the bundled actions.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val sizeA = first as Number
            val sizeB = third as SliderValue
            val valueA = second as Number
            val valueB = fourth as StringRef
            // Acts only when the requested range differs from the current one, compared with boxed
            // equals, so an Int 1 and a Float 1.0 count as different. Example: with start 0 and
            // end 10, passing 0 and 20 sets end to 20 and rearms the animation, while passing 0
            // and 10 changes nothing.
            if (sizeA != sizeB.start || valueA != sizeB.end) {
                sizeB.start = sizeA
                sizeB.end = valueA
                // A new animation is built from the new bounds and the existing converter; the
                // three flag writes after it mark the owner for refresh and the animation as
                // unfinished and pending restart.
                sizeB.animation = SliderConverterLambda(valueB, sizeB.converter, sizeA, valueA, null)
                sizeB.owner.refreshFlag.value = true
                sizeB.finished = false
                sizeB.restartPending = true
            }
            Unit
        }
        1 -> {
            val text = first as String
            val scope = second as CoroutineScope
            val clipboard = third as Y0.m0_2
            val cursorState = fourth as MutableState<Any?>
            val clip = ClipData.newPlainText("", text)
            // The copy runs in its own coroutine and is not awaited, so the cursor state is
            // cleared right away rather than after the clipboard write finishes.
            scope.launch(block = ClipboardCopyCoroutine(clipboard, clip, null))
            cursorState.value = null
            Unit
        }
        2 -> {
            val scope = first as Q4.o
            val workSpecId = second as UUID
            val foregroundInfo = third as ForegroundInfo
            val context = fourth as Context
            val id = workSpecId.toString()
            // The spec is looked up by its string id; if it is missing or already finished, the
            // call throws IllegalStateException before any worker is moved or any intent is sent.
            val descriptor = scope.workSpecs.find(id)
            when {
                descriptor == null || descriptor.state.isFinished() ->
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            val processor = scope.processor
            // The processor lock covers the pending and foreground worker maps and the wake lock,
            // so moving a worker from pending to foreground is one step for every other holder of
            // the lock.
            synchronized(processor.lock) {
                WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec ($id) to the foreground")
                // Removing from pendingWorkers both checks and claims the worker; if the id is not
                // pending, nothing is moved, but the notify intent below is still sent.
                val future = processor.pendingWorkers.remove(id)
                when {
                    future != null -> {
                        // A wake lock is created and acquired only when none is held yet, so later
                        // foreground moves reuse the one already held.
                        if (processor.wakeLock == null) {
                            WakeLockFactory.create(processor.appContext, "ProcessorForegroundLck")
                                .also { processor.wakeLock = it }
                                .acquire()
                        }
                        processor.foregroundWorkers.put(id, future)
                        val intent = ForegroundIntents.startIntent(
                            processor.appContext,
                            u0_2.M(future.spec),
                            foregroundInfo,
                        )
                        // The start intent uses the processor's application context, not the
                        // context passed in with this thunk.
                        processor.appContext.startForegroundService(intent)
                    }
                }
            }
            // The notify intent is sent whether or not a worker was moved. It carries the
            // notification id, service type, notification, and the spec's id and generation.
            val gen = u0_2.M(descriptor)
            val intent = Intent(context, SystemForegroundService::class.java)
            intent.action = "ACTION_NOTIFY"
            intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
            intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
            intent.putExtra("KEY_WORKSPEC_ID", gen.workSpecId)
            intent.putExtra("KEY_GENERATION", gen.generation)
            // Sent with startService, unlike the start intent above, which uses
            // startForegroundService.
            context.startService(intent)
            null
        }
        3 -> {
            val owner = first as PostMenuState
            val scope = second as PostScreenViewModel
            val postId = third as PostRef
            val author = fourth as AuthorRef
            // Closing the menu is launched on the menu's own scope and is not awaited, so the
            // selection event below may be handled while the close is still running.
            owner.scope.launch(block = PostMenuCloseTask(owner, null))
            scope.onEvent(PostSelection(postId, author))
            Unit
        }
        4 -> {
            val onPreferencesClick = first as (Any?) -> Unit
            val eventSink = second as ActivityResultLauncher<Intent>
            val allowInstallUnknownSources = third as MutableState<Boolean>
            val context = fourth as Context
            analyticsTracker().trackEvent("AppUpdate.Dialog.Click.Update")
            // If installing from unknown sources is allowed, the install step is requested
            // directly. Otherwise the system settings page for this app's package opens through
            // the launcher, and no install step is requested here.
            when (allowInstallUnknownSources.value) {
                true -> onPreferencesClick(UpdateStep.Install)
                else -> {
                    val intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
                    intent.data = Uri.parse("package:" + context.packageName)
                    eventSink.launch(intent)
                }
            }
            Unit
        }
        5 -> {
            val beat = first as SheetController
            val enter = second as MotionSpec
            val exit = third as MotionSpec
            val settle = fourth as MotionSpec
            // Only replaces the three motion specs; no animation is started.
            beat.enterSpec = enter
            beat.exitSpec = exit
            beat.settleSpec = settle
            Unit
        }
        6 -> {
            val sheet = first as SheetController
            val scope = second as CoroutineScope
            val dispatch = third as AnimationHandle
            val rearm = fourth as () -> Unit
            // From Expanded, and only when a PartiallyExpanded anchor exists, the scrim and
            // partial-expand tasks are launched side by side. In every other case the sheet is
            // hidden, and rearm goes to a completion callback on the hide job.
            if (sheet.currentValue() == SheetPosition.Expanded &&
                sheet.dragState.anchors().positions.containsKey(SheetPosition.PartiallyExpanded)
            ) {
                scope.launch(block = ScrimTask(dispatch, null))
                scope.launch(block = PartialExpandTask(sheet, null))
            } else {
                scope.launch(block = HideTask(sheet, null))
                    .invokeOnCompletion(CompletionCallback(7, rearm))
            }
            Unit
        }
        7 -> {
            val state = first as SheetModel
            val scope = second as ScaleSource
            val scrim = third as (Any?) -> Unit
            val onEvent = fourth as (Any?) -> Unit
            // Unlike most kinds, this one returns the new SheetConnection instead of Unit.
            SheetConnection(state, scope, scrim, onEvent)
        }
        8 -> {
            val tracker = first as ListenerRegistry
            val stream = second as StreamInfo
            val duration = third as Progress
            val downloaded = fourth as Progress
            // Listeners are called in registry order on the calling thread; an empty registry
            // makes this a no-op. Kind 9 fans out media updates the same way.
            for (request in tracker.listeners) {
                request.onProgress(stream, duration, downloaded)
            }
            Unit
        }
        9 -> {
            val tracker = first as ListenerRegistry
            val stream = second as MediaEntry
            val duration = third as TimeSpan
            val size = fourth as SizeInfo
            for (request in tracker.listeners) {
                request.onMedia(stream, duration, size)
            }
            Unit
        }
        10 -> {
            val fire = first as EventSink
            val listener = second as ResultTarget
            val modifier = third as Outcome
            val component = fourth as String
            // Forwards the outcome as given; kind 11 differs only in deriving the outcome from a
            // flag set.
            fire.send(listener.id, modifier, component)
            Unit
        }
        11 -> {
            val fire = first as EventSink
            val listener = second as ResultTarget
            val extra = third as FlagSet
            val component = fourth as String
            // IS_CANCELED selects CanceledOutcome; any other flag set, including one with no
            // flags, sends DefaultOutcome.
            fire.send(
                listener.id,
                if (extra.has(ResultFlag.IS_CANCELED)) CanceledOutcome else DefaultOutcome,
                component,
            )
            Unit
        }
        12 -> {
            val launcher = first as ActivityResultLauncher<String>
            val viewModel = second as LoginPhoneViewModel
            val number = third as SimReader
            val component = fourth as String
            analyticsTracker().trackEvent("LoginPhoneScreen.ReadSim.onClick")
            // A result of 0 is PackageManager.PERMISSION_GRANTED, so the SIM is read at once. Any
            // other result requests READ_PHONE_NUMBERS through the launcher, and this click reads
            // nothing.
            when (ContextCompat.checkSelfPermission(appContext(), "android.permission.READ_PHONE_NUMBERS")) {
                0 -> viewModel.onAction(ReadSimAction(number, component, 0))
                else -> launcher.launch("android.permission.READ_PHONE_NUMBERS")
            }
            Unit
        }
        13 -> {
            val guard = first as Ref.BooleanRef
            val holder = second as DialogHandle
            val enqueue = third as (Any?) -> Unit
            val item = fourth as SimOption
            when {
                // The shared guard lets only the first invocation through. It is set before the
                // dialog closes, so later calls with the same guard, even for another option,
                // neither close nor enqueue anything.
                !guard.element -> {
                    guard.element = true
                    holder.close()
                    enqueue(item.value)
                }
            }
            Unit
        }
        14 -> {
            val view = first as PlayerContainer
            val playerVars = second as PlayerOptions
            val videoId = third as String?
            val repository = fourth as PlayerListener
            val webView = view.webView
            webView.initListener = InitCallback(21, repository)
            val settings = webView.settings
            // JavaScript and DOM storage are enabled, and media may play without a user gesture;
            // cacheMode -1 is WebSettings.LOAD_DEFAULT.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.cacheMode = -1
            // The two bridge objects are exposed under these fixed names, which page script uses
            // to reach them.
            webView.addJavascriptInterface(webView.playerBridge, "YouTubePlayerBridge")
            webView.addJavascriptInterface(webView.playerCallbacks, "YouTubePlayerCallbacks")
            // Reads the raw HTML resource as UTF-8 and rejoins its lines with \n. The stream and
            // reader are closed by use, and a read failure surfaces as a RuntimeException.
            val rawHtml = webView.resources.openRawResource(R.raw.iframe_player).use { stream ->
                BufferedReader(InputStreamReader(stream, "utf-8")).use { reader ->
                    try {
                        reader.readLines().joinToString("\n")
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
            }
            // A null videoId is injected as the JavaScript literal undefined; any other value is
            // wrapped in single quotes, so abc becomes 'abc'. Player options are inlined through
            // their toString.
            val html = rawHtml
                .replace(
                    "<<injectedVideoId>>",
                    if (videoId != null) "'${videoId}'" else "undefined"
                )
                .replace("<<injectedPlayerVars>>", playerVars.toString())
            // The base URL is the origin key of the options' JSON params. getString throws
            // JSONException when that key is absent, and then no page is loaded.
            webView.loadDataWithBaseURL(
                (playerVars.params as JSONObject).getString("origin"),
                html,
                "text/html",
                "utf-8",
                null,
            )
            webView.webChromeClient = PlayerChromeClient(webView)
            Unit
        }
        15 -> {
            // Builds the parameter map. Only link_id gets a default when null, so the other three
            // entries may hold null values.
            val blogUrl = first as String?
            val levelId = second as String?
            val promoId = third as String?
            val linkId = fourth as String?
            mapOf(
                Pair("blog_url", blogUrl),
                Pair("level_id", levelId),
                Pair("promo_id", promoId),
                Pair("link_id", linkId ?: ""),
            )
        }
        16 -> {
            val streamServerId = first as String
            val blogServerId = second as String
            val context = third as HapticHost
            val enabled = fourth as MutableState<Boolean>
            // Logs both ids as details, for example stream=s1,blog=b1 for ids s1 and b1.
            analyticsTracker().trackEvent(
                "VideoStream.ClickChatScrollToBottom",
                details = "stream=$streamServerId,blog=$blogServerId",
            )
            when {
                // The click vibration plays only on API 29 and later; older devices skip it but
                // still get the state change below.
                Build.VERSION.SDK_INT >= 29 ->
                    context.vibrator.vibrate(VibrationEffects.clickEffect())
            }
            enabled.value = true
            Unit
        }
        17 -> {
            val streamServerId = first as String
            val blogServerId = second as String
            val context = third as HapticHost
            val holder = fourth as StreamAboutHolder
            analyticsTracker().trackEvent(
                "VideoStream.ClickDrawerFullscreenStreamPage",
                details = "stream=$streamServerId,blog=$blogServerId",
            )
            when {
                Build.VERSION.SDK_INT >= 29 ->
                    context.vibrator.vibrate(VibrationEffects.clickEffect())
            }
            val state = holder.controller.uiState
            // Compare-and-set loop: reads the state, copies it with the fullscreen drawer flag
            // flipped, and retries if another writer replaced the state in between, so no toggle
            // is lost. For example, false becomes true after one successful swap.
            while (true) {
                val old: StreamUiState = state.value
                when {
                    state.compareAndSet(old, old.copy(showDrawerInFullscreenMode = !old.showDrawerInFullscreenMode)) ->
                        break
                }
            }
            Unit
        }
        18 -> {
            val streamServerId = first as String
            val blogServerId = second as String
            val screen = third as Page
            val activity = fourth as androidx.fragment.app.b
            analyticsTracker().trackEvent(
                "VideoStream.ClickShare",
                details = "stream=$streamServerId,blog=$blogServerId",
                extra = "page=$screen",
            )
            // Appends blogServerId, streams and video_stream as path segments to the configured
            // share link, so b1 gives the share link followed by /b1/streams/video_stream.
            // appendPath encodes each segment.
            val uri = Uri.parse(appSettings().apiConfig.shareLink)
                .buildUpon()
                .appendPath(blogServerId)
                .appendPath("streams")
                .appendPath("video_stream")
                .toString()
            shareLink(activity, uri)
            Unit
        }
        else -> {
            // Handles every kind not matched above, including any value outside 0 to 18, by
            // launching the haptic callback task on the given scope.
            val owner = first as CoroutineScope
            val dispatch = second as AnimationHandle
            val view = third as View
            val rearm = fourth as () -> Unit
            owner.launch(block = HapticCallbackAction(dispatch, view, rearm, null))
            Unit
        }
    }
}
