/*
 * Bundles many unrelated callbacks into one function object. The two captured values and the
 * integer kind are fixed at construction, and each invoke casts them, along with its single
 * argument, to the types that kind expects. The kinds fill lazy lists, resolve a typeface for a
 * font request through a cache, log analytics for a settings toggle, report upload progress, reset
 * and reconnect a stream chat, start coroutines from lifecycle resume effects, validate an email
 * field, place new comments and open media or document pickers. The kinds share no fields with
 * each other. A value of the wrong type for a kind fails with ClassCastException.
 */
package app.closures

import app.analytics.AnalyticsEvents
import android.content.Context
import android.os.SystemClock
import android.util.Patterns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.compose.LifecycleResumeEffectScope
import app.attachment.AttachmentType
import attachments.ContentList
import carousel.CarouselItemLambdas
import cells.CellContentLambdas
import app.chat.event.PopupClick
import uicommon.ChatItemMessageViewState
import app.model.enums.CommentOrder
import common.RefreshTarget
import common.SwitchDisposable
import app.complaint.ComplaintUiState
import app.complaint.ComplaintValidator
import app.complaint.EmailFieldFocusChanged
import complaint.FocusChange
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import effects.CancelJobOnPause
import effects.EmptyOnPause
import effects.ResumeTask
import effects.VideoResumeTask
import app.routes.AnalyticsEvent
import indexing.IndexedKeyLambdas
import java.io.File
import keyboard.DoneAction
import keys.KeyLambdas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import lists.ItemsPage
import androidx.compose.runtime.MutableState
import model.ServiceProvider
import model.UploadProgress
import app.ui.compose.PopupMenuItem
import app.ui.compose.PostAction
import prefs.CommentPreferences
import resources.SettingTitles
import rows.RowContentLambdas
import screens.LoadedScreenState
import screens.ScreenState
import app.settings.state.SettingActiveChange
import app.collectors.HashUtils
import synthesis.FontSynthesisHelper
import text.AnnotatedText
import text.AnnotationRange
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.interactors.Finished
import to.telnetor.android.domain.interactors.Idle
import to.telnetor.android.domain.interactors.InteractorKeyLambdas
import to.telnetor.android.domain.interactors.InteractorLambdas
import to.telnetor.android.domain.interactors.LongitudinalSizeKeeper
import to.telnetor.android.domain.interactors.ReconnectTask
import to.telnetor.android.domain.interactors.StreamState
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor
import to.telnetor.android.domain.interactors.VideoStreamKeeper
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.android.ui.videostream.VideoStreamController
import to.telnetor.android.utils.diagnostics.Diagnostics
import types.ContentTypeLambdas
import app.upload.UploadFileManager

/**
 * Switch-dispatched closure. The kind selects the body run by invoke.
 */
class SwitchClosure(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Kinds 0, 2, 3, 5, 10 and 15 return a built value, and every other kind returns Unit after
     * its side effects. Any kind without its own branch falls to the picker branch at the end.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Emits one lazy-list item per entry of the content list. The key and item-content
            // lambdas are built from the same list, so both are called with indexes 0 until size.
            19 -> {
                val list = first as ContentList
                val onItemClick = second as (Any?) -> Any?
                val scope = input as LazyListScope
                val size = list.items.size
                val key = InteractorKeyLambdas(8, list)
                val itemContent = CarouselItemLambdas(list, 12, onItemClick)
                scope.items(
                    size,
                    key,
                    itemContent = composableLambdaInstance(-1661778321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            18 -> {
                val entries = first as List<Any?>
                val state = second as MutableState
                // Passing null as the key makes the lazy list key items by position, so entries
                // that move are not followed across recompositions. Only a content type and cell
                // content are supplied.
                val scope = input as LazyListScope
                val size = entries.size
                val contentType = ContentTypeLambdas(entries, 21)
                val cellContent = CellContentLambdas(entries, state, 3)
                scope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(802480018, true, cellContent) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            0 -> {
                val resolver = first as FontFamilyResolver
                val request = second as TypefaceRequest
                val onAsyncCompletion = input as (Any?) -> Any?
                val adapter = resolver.fontListAdapter
                val platformLoader = resolver.platformFontLoader
                val createDefaultTypeface = resolver.createDefaultTypeface
                val family = request.fontFamily
                var result: Any?
                if (family !is FontListFontFamily) {
                    result = null
                } else {
                    var fonts: List<Any?> = family.fonts
                    val weight = request.fontWeight
                    val style = request.fontStyle
                    // fonts with the exact weight and style
                    var matches = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if ((font as Font).weight == weight && font.style == style) {
                            matches.add(font)
                        }
                    }
                    // With no exact match, the candidates narrow to fonts of the requested style
                    // when any exist. Otherwise every font stays in play and only weight decides.
                    if (matches.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as Font).style == style) {
                                sameStyle.add(font)
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        // All range tests below compare these numeric weights. The final
                        // collection step compares FontWeight objects by equality.
                        val targetWeight = weight.weight
                        // Below normal, the closest lighter weight wins, and the closest heavier
                        // one is used only when nothing lighter exists. For a request of 300 with
                        // fonts at 100, 200 and 500, the loop ends with lighter at 200, so 200 is
                        // chosen.
                        if (weight.compareTo(FontWeight.normal) < 0) {
                            // light weights prefer the closest lighter font
                            var lighter: FontWeight? = null
                            var heavier: FontWeight? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as Font).weight
                                val candidateWeight = candidate.weight
                                if (candidateWeight.compareTo(targetWeight) < 0) {
                                    if (lighter == null || candidateWeight.compareTo(lighter.weight) > 0) {
                                        lighter = candidate
                                    }
                                } else {
                                    // This is reached only for candidates not below the target, so
                                    // the test holds just for an equal weight. That ends the
                                    // search at once, with both bounds set to it.
                                    if (candidateWeight.compareTo(targetWeight) <= 0) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || candidateWeight.compareTo(heavier.weight) < 0) {
                                        heavier = candidate
                                    }
                                }
                            }
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every font sharing the chosen weight is collected, but only the
                            // first is used further down, so list order breaks ties among them.
                            matches = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as Font).weight == lighter) {
                                    matches.add(font)
                                }
                            }
                        } else {
                            val medium = FontWeight.medium
                            // Above medium the preference flips: the closest heavier weight wins
                            // and the closest lighter one is the fallback. A request of 700 with
                            // fonts at 400, 600 and 900 picks 900.
                            if (weight.compareTo(medium) > 0) {
                                // heavy weights prefer the closest heavier font
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    val candidateWeight = candidate.weight
                                    if (candidateWeight.compareTo(targetWeight) < 0) {
                                        if (lighter == null || candidateWeight.compareTo(lighter.weight) > 0) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (candidateWeight.compareTo(targetWeight) <= 0) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || candidateWeight.compareTo(heavier.weight) < 0) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as Font).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                            } else {
                                // middle weights look up to medium first
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    // Only candidates at or below medium count in this pass, and
                                    // one at or above the target beats a lighter one. A request of
                                    // 400 with fonts at 300 and 600 ignores 600 here and picks
                                    // 300.
                                    if (candidate.weight.compareTo(medium.weight) <= 0) {
                                        val candidateWeight = candidate.weight
                                        if (candidateWeight.compareTo(targetWeight) < 0) {
                                            if (lighter == null || candidateWeight.compareTo(lighter.weight) > 0) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (candidateWeight.compareTo(targetWeight) <= 0) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || candidateWeight.compareTo(heavier.weight) < 0) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as Font).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                                // This pass runs only when no candidate was at or below medium,
                                // because any such candidate sets one of the two bounds. Every
                                // remaining font is then at least medium, and so at least the
                                // target, and the closest one upward is taken.
                                if (matches.isEmpty()) {
                                    // then from medium upwards
                                    val lowest: FontWeight? = FontWeight.medium
                                    var lowerMatch: FontWeight? = null
                                    var upperMatch: FontWeight? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as Font).weight
                                        if (lowest == null || candidate.weight.compareTo(lowest.weight) >= 0) {
                                            val candidateWeight = candidate.weight
                                            if (candidateWeight.compareTo(targetWeight) < 0) {
                                                if (lowerMatch == null || candidateWeight.compareTo(lowerMatch.weight) > 0) {
                                                    lowerMatch = candidate
                                                }
                                            } else {
                                                if (candidateWeight.compareTo(targetWeight) <= 0) {
                                                    lowerMatch = candidate
                                                    upperMatch = lowerMatch
                                                    break
                                                }
                                                if (upperMatch == null || candidateWeight.compareTo(upperMatch.weight) < 0) {
                                                    upperMatch = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (upperMatch != null) {
                                        lowerMatch = upperMatch
                                    }
                                    matches = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as Font).weight == lowerMatch) {
                                            matches.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The lookup holds the cache lock across both tiers, trying the permanent map
                    // before the result map. The blocking load itself runs outside the lock.
                    val cache = adapter.asyncTypefaceCache
                    val pair: Pair<List<Any?>?, Any?>
                    if (matches.size > 0) {
                        val font = matches[0] as Font
                        var typeface: Any?
                        val cached = synchronized(cache.lock) {
                            val key = FontKey(font)
                            var entry = cache.permanentCache.get(key) as AsyncTypefaceResult?
                            if (entry == null) {
                                entry = cache.resultCache.get(key) as AsyncTypefaceResult?
                            }
                            entry
                        }
                        if (cached != null) {
                            typeface = cached.result
                        } else {
                            // A failing platform load is not rethrown. The request's default
                            // typeface takes its place and is cached like a loaded one.
                            typeface = try {
                                platformLoader.loadBlocking(font)
                            } catch (e: Exception) {
                                createDefaultTypeface.invoke(request)
                            }
                            val key = FontKey(font)
                            synchronized(cache.lock) {
                                // A null typeface is remembered only in the result map, while a
                                // real one goes to the permanent map.
                                if (typeface == null) {
                                    cache.resultCache.put(key, AsyncTypefaceResult(null))
                                } else {
                                    cache.permanentCache.put(key, AsyncTypefaceResult(typeface))
                                }
                            }
                        }
                        // A null from either the cache or the loader still yields a typeface,
                        // because the request's default is used before synthesis.
                        val loaded = typeface ?: createDefaultTypeface.invoke(request)
                        // Synthesis receives both the chosen font and the requested weight and
                        // style, so it sees what was asked for alongside what was found.
                        val synthesized = FontSynthesisHelper.applySynthesis(
                            request.fontSynthesis,
                            loaded,
                            font,
                            request.fontWeight,
                            request.fontStyle
                        )
                        pair = Pair(null, synthesized)
                    } else {
                        // This is reached only with an empty font list, since any non-empty list
                        // yields a chosen weight that at least one font has.
                        pair = Pair(null, createDefaultTypeface.invoke(request))
                    }
                    val pendingFonts = pair.first
                    val value = pair.second
                    if (pendingFonts == null) {
                        result = ImmutableTypefaceResult(value, true)
                    } else {
                        val loader = AsyncFontListLoader(
                            pendingFonts,
                            value,
                            request,
                            adapter.asyncTypefaceCache,
                            onAsyncCompletion,
                            platformLoader
                        )
                        adapter.coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = FontLoadTask(loader, null))
                        result = AsyncTypefaceLoadResult(loader)
                    }
                }
                // Families that are not font lists land here. A null or default family gets the
                // platform default for the style and weight, a generic family gets the named
                // platform typeface, and any other family throws.
                if (result == null) {
                    // fall back to the platform's default and generic families
                    val platformTypefaces = resolver.platformFamilyAdapter.platformTypefaces as PlatformTypefaces
                    val fontFamily = request.fontFamily
                    val style = request.fontStyle
                    val weight = request.fontWeight
                    val immutable: ImmutableTypefaceResult?
                    if (fontFamily != null && fontFamily !is DefaultFontFamily) {
                        if (fontFamily !is GenericFontFamily) {
                            immutable = null
                        } else {
                            immutable = ImmutableTypefaceResult(platformTypefaces.createNamed(fontFamily, weight, style), true)
                        }
                    } else {
                        immutable = ImmutableTypefaceResult(platformTypefaces.createDefault(style, weight), true)
                    }
                    if (immutable == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immutable
                }
                return result
            }
            // Stores a finished typeface result under its request only when the result reports
            // itself cacheable. Otherwise any earlier entry for that request is removed, so a
            // later lookup cannot return it.
            1 -> {
                val cache = first as TypefaceRequestCache
                val request = second as TypefaceRequest
                val typefaceResult = input as TypefaceResult
                synchronized(cache.lock) {
                    if (typefaceResult.isCacheable()) {
                        cache.resultCache.put(request, typefaceResult)
                    } else {
                        cache.resultCache.remove(request)
                    }
                }
                return Unit
            }
            // Logs the toggle before reporting it. A setting named SMS switched off gives ui_type
            // sms_off, and the page type and the localized setting title are attached.
            8 -> {
                val setting = first as ServiceProvider
                val onChange = second as (Any?) -> Any?
                val checked = input as Boolean
                val titleRes = SettingTitles.titleRes(setting)
                val event = AnalyticsEvent("click", null)
                val type = setting.name.lowercase()
                event.put("ui_type", type + "_" + (if (checked) "on" else "off"))
                event.putPage("page_type", PageType.profile_notify_page)
                val title = AppHelpers.appContext().getString(titleRes)
                event.put("ui_title", title)
                val eventName = HashUtils.eventName(event, "event", event, "event")
                AppHelpers.diagnostics().logEvent(event, eventName)
                // The sink may be null, in which case the event is only logged through
                // diagnostics.
                val sink = AnalyticsEvents.sink
                sink?.send(event)
                // The change callback runs last, after the event has been logged and sent.
                onChange.invoke(SettingActiveChange(setting, checked))
                return Unit
            }
            9 -> {
                val onProgress = first as (Any?) -> Any?
                val file = second as File
                // Converts a byte count into a fraction of the file's length. For example, 512
                // bytes of a 2048-byte file reports 0.25.
                val fraction = (input as Int).toFloat() / file.length()
                onProgress.invoke(UploadProgress(fraction))
                return Unit
            }
            10 -> {
                val streamId = first as String
                // Builds a keeper for one stream id that shares the owner's client, database and
                // scope.
                val owner = second as LongitudinalSizeKeeper
                val client = owner.client
                val database = owner.database
                val scope = owner.scope
                return VideoStreamKeeper(streamId, owner, client, database, scope)
            }
            11 -> {
                val interactor = first as VideoStreamChatInteractor
                val keeper = second as VideoStreamKeeper
                val state = interactor.state
                var current: StreamState
                var next: StreamState
                // keep a successful finished state, reset everything else
                do {
                    current = state.value
                    next = current
                    if (next is Finished) {
                        // In a do-while, continue jumps to the condition, so a successful Finished
                        // state is written back unchanged and every other state becomes Idle. The
                        // compare-and-set retries whenever another writer changed the state
                        // between the read and the write.
                        if (next.result.isSuccess) {
                            continue
                        }
                    }
                    next = Idle
                } while (!state.compareAndSet(current, next))
                // Reconnection starts only after the state has settled, on the background
                // dispatcher in the keeper's scope. The completion handler reaches the interactor
                // whether the task ends normally, fails or is cancelled.
                keeper.scope.launch(AppDispatchers.background, block = ReconnectTask(null, interactor, keeper))
                    .invokeOnCompletion(InteractorLambdas(interactor, 1))
                return Unit
            }
            12 -> {
                val interactor = first as VideoStreamChatInteractor
                val channel = second as cc.j_2
                channel.a(null)
                interactor.subscription = null
                return Unit
            }
            2 -> {
                val scope = first as CoroutineScope
                // Starts the refresh in the caller's scope when the effect resumes. The job is
                // handed back, together with the effect scope, as the result for pause.
                val target = second as RefreshTarget
                val effectScope = input as LifecycleResumeEffectScope
                val job = scope.launch(block = ResumeTask(target, null))
                return CancelJobOnPause(effectScope, job)
            }
            3 -> {
                val scope = first as CoroutineScope
                val controller = second as VideoStreamController
                // Unlike kind 2, the launched job is not kept, so the object returned for pause
                // has no job to act on.
                scope.launch(AppDispatchers.background, block = VideoResumeTask(controller, null))
                return EmptyOnPause()
            }
            4 -> {
                val text = first as AnnotatedText
                val context = second as Context
                val offset = input as Int
                // Only annotations covering exactly the clicked offset are considered, and only
                // the first is used. A click outside any annotation does nothing.
                val range = text.annotationsAt(offset, offset).firstOrNull() as AnnotationRange?
                if (range != null) {
                    com.bumptech.glide.c_2.n0(context, range.item as String)
                }
                return Unit
            }
            14 -> {
                val manager = first as UploadFileManager
                val entity = second as UploadFileEntity
                val progress = input as Float
                // The manager keeps only the latest progress value, and each call overwrites the
                // previous one.
                manager.progress = progress
                return Unit
            }
            5 -> {
                val viewModel = first as LoginPhoneViewModel
                val activity = second as MainActivity
                // Only wraps the view model and activity in a disposable of kind 12 and returns
                // it.
                return SwitchDisposable(viewModel, 12, activity)
            }
            6 -> {
                val screenState = first as ScreenState
                val onClick = second as (Any?) -> Any?
                val scope = input as LazyListScope
                // Assumes the screen has loaded. A state that is not LoadedScreenState, or whose
                // content is not an ItemsPage, fails these casts.
                val items = ((screenState as LoadedScreenState).content as ItemsPage).items
                val keyOf = KeyLambdas(22)
                val size = items.size
                // The key comes from applying the key function to each index of items. The content
                // type and row content read the same list, so all three agree on indexes.
                val key = IndexedKeyLambdas(keyOf, 1, items)
                val contentType = ContentTypeLambdas(items, 19)
                val rowContent = RowContentLambdas(items, 5, onClick)
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(802480018, true, rowContent) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            7 -> {
                val preferences = first as CommentPreferences
                val comments = second as ArrayList<Any?>
                val response = input as PostCommentResponse
                // The saved order decides placement: TOP inserts the new comment at index 0,
                // BOTTOM appends it, and any other value throws.
                val order = preferences.commentOrder()
                if (order == CommentOrder.TOP) {
                    comments.add(0, response)
                } else if (order == CommentOrder.BOTTOM) {
                    comments.add(response)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            15 -> {
                val event = first as EmailFieldFocusChanged
                val validator = second as ComplaintValidator
                val state = input as ComplaintUiState
                val touched = state.emailTouched
                val email = state.emailField
                val focusChange = event as FocusChange
                // Validation is armed once the field has focus or was already touched. The
                // resulting flag is written back as emailTouched, so it stays set.
                val shouldValidate = if (touched || focusChange.hasFocus) true else false
                // The copy always writes emailError, so gaining focus clears any earlier error.
                // For example, the first focus sets touched, and leaving with an empty field then
                // yields the blank-value error.
                var error: Int? = null
                // validate once the field has been left
                if (!focusChange.hasFocus && shouldValidate) {
                    if (email.annotatedString.text.isBlank()) {
                        error = 2131952433
                    } else {
                        val text = email.annotatedString.text
                        // Non-blank text is checked against the platform email pattern as a whole.
                        // A full match leaves the error null.
                        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                            error = 2131952105
                        }
                    }
                }
                return state.copy(emailError = error, emailTouched = shouldValidate)
            }
            13 -> {
                val onEvent = first as (Any?) -> Any?
                val viewState = second as ChatItemMessageViewState
                val item = input as PopupMenuItem
                val message = viewState.message
                // The popup item's action must be a PostAction. It is sent together with the
                // message of the chat item the menu belongs to.
                val action = item.action as PostAction
                onEvent.invoke(PopupClick(message, action))
                return Unit
            }
            16 -> {
                val hideKeyboard = first as () -> Any?
                val onAction = second as (Any?) -> Any?
                hideKeyboard.invoke()
                onAction.invoke(DoneAction)
                return Unit
            }
            17 -> {
                val screen = first as String
                val onClick = second as (Any?) -> Any?
                val unit = input as PostUnit
                // Records the click as the tracker's last action before forwarding it. Screen Feed
                // gives Feed.AudioView.onClick, and a unit without a url is tracked with the text
                // null.
                val tracker = AppHelpers.diagnostics().clickTracker
                val url = unit.url
                val source = url ?: "null"
                val action = screen + ".AudioView.onClick"
                tracker.lastAction = action
                // Elapsed realtime counts from boot, so it does not jump when the wall clock is
                // changed.
                tracker.lastActionTime = SystemClock.elapsedRealtime()
                (tracker.diagnostics as Diagnostics).track(action, 0L, source, "")
                onClick.invoke(unit)
                return Unit
            }
            else -> {
                // Every kind without its own branch opens a picker. Visual media types go to the
                // media picker restricted to one mime type, and all others go to the document
                // picker with that mime type as the only filter.
                val mediaPicker = first as ActivityResultLauncher<PickVisualMediaRequest>
                val documentPicker = second as ActivityResultLauncher<Array<String>>
                val type = input as AttachmentType
                val visualMedia = type.isVisualMedia
                val mimeType = type.mimeType
                if (visualMedia) {
                    val mediaType = ActivityResultContracts.PickVisualMedia.SingleMimeType(mimeType)
                    mediaPicker.launch(PickVisualMediaRequest(mediaType))
                } else {
                    documentPicker.launch(arrayOf(mimeType))
                }
                // The event is tracked right after the picker launch, so it is recorded whether
                // the user then picks something or cancels.
                AppHelpers.diagnostics().track("Chat.Out.Attach.SelectType")
                return Unit
            }
        }
    }
}
