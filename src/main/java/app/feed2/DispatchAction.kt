/*
 * Packs many small UI callbacks into one zero-argument function object. The arity code picks a
 * branch in invoke, which casts first and second to the types that branch expects and then acts on
 * them. The two secondary constructors fix where values go: code 4 for coroutine launches, and
 * navigation callbacks, where the NavController always lands in second. Most branches return Unit.
 * A few return a value their caller uses, such as an Offset, a Boolean, a regex match or a serial
 * descriptor. All three fields are read-only, so an instance runs the same branch on the same two
 * values each time it is invoked.
 */
package app.feed2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.os.Build
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.view.accessibility.AccessibilityManager
import androidx.collection.ScatterSet
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import app.analytics.AnalyticsEvents
import app.attach.AttachMenuItem
import app.blog.model.BlogSource
import app.blog.tags.PostTagsEvent
import app.blog.tags.PostTagsViewModel
import app.blog.viewstate.AuthorViewState
import app.builders.BuilderAction
import app.cache.entities.Level
import app.cache.entities.PostIdImpl
import app.ui.helpers.AppHelpers
import app.country.StepDefaults
import app.country.StepState
import app.di.ServiceLocator
import app.donation.levels.TaggedItem
import app.donation.pricing.LevelController
import app.events.UiEvent
import app.gl.EglErrors
import app.login.LoginVariantButtonState
import app.navigation.PostRoutes
import player.ChangeDispatcher
import app.player.PlayerCallback
import app.player2.ExoVideoPlayer
import app.profile.compose.AudioPostViewState
import app.profile.compose.TargetViewState
import app.routes.AnalyticsEvent
import app.servers.ServerEntity
import app.settings.DialogController
import app.shared.TaggedHolder
import app.state.ErrorType2
import app.collectors.ComposableScope
import app.ui.dispatch.SurfaceRenderer
import app.lambda.SheetStateHolder
import app.ui.slider.SliderConverter
import app.tasks2.RenderTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

/**
 * The arity value selects a branch and is not an argument count. Any code outside 0 to 28,
 * negative ones included, reaches the else branch that opens app settings.
 */
class DispatchAction(
    val first: Any?,
    val arity: Int,
    val second: Any?,
) : Function0<Any?> {

    /**
     * Puts the scope in first and the block in second under code 4, so invoking launches the block
     * in that scope.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(scope, 4, block)

    /**
     * Swaps the argument order so the NavController ends up in second, which is where branches 0,
     * 3 and 20 read it.
     */
    constructor(navController: NavController, first: Any?, arity: Int) : this(first, arity, navController)

    /**
     * If the code and the stored values don't match, a cast throws ClassCastException. Branches
     * that don't return early fall through to the final Unit.
     */
    override fun invoke(): Any? {
        when (arity) {
            0 -> {
                // Clears the view model's pending job field before cancelling it, so the view
                // model no longer refers to it. A null job is skipped. Only after that does it
                // select tab 0 and navigate to DownloadedVideos.
                val vm = first as LoggedInRootViewModelImpl
                val navController = second as NavController
                val job = vm.pendingJob
                vm.pendingJob = null
                job?.cancel(null)
                vm.tabSelector.select(0)
                navController.navigate("DownloadedVideos")
            }
            1 -> {
                // Forwards the event to the listener held by the ErrorType2 value.
                val oa = first as ErrorType2
                val err = second as UiEvent
                oa.listener.onEvent(err)
            }
            2 -> {
                // Branches 2, 7, 22 and 27 share one pattern: first is a callback and it gets
                // called with a value taken from second.
                val fn = first as Function1<ServerEntity, Any?>
                val prism = second as ServerEntity
                fn(prism)
            }
            3 -> {
                // Away from the audio_root route this acts as back navigation. On that route the
                // sheet is collapsed instead, with true passed to changeTo. A null current
                // destination counts as not audio_root, so the back stack is popped.
                val nav = second as NavController
                val sliderConverter = first as SliderConverter
                if (nav.currentDestination?.route != "audio_root") {
                    nav.popBackStack()
                } else {
                    sliderConverter.changeTo(SheetStateHolder.Collapsed, true)
                }
            }
            4 -> {
                val scope = first as CoroutineScope
                val tailFn = second as suspend () -> Unit
                // UNDISPATCHED runs the block at once on the calling thread until its first
                // suspension, so the work starts before invoke returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    tailFn()
                }
            }
            5 -> {
                // Finds where the text magnifier should be centred while a handle is dragged. If
                // any piece is missing, the result stays Offset.Unspecified: no drag position,
                // null or empty text, no dragged handle, no layout, or no transformed text.
                val manager = first as TextFieldSelectionManager
                val magnifierSize = (second as MutableState<IntSize>).value
                val dragPosition = manager.currentDragPosition
                var center = Offset.Unspecified
                if (dragPosition != null) {
                    val input = manager.l()
                    if (input != null && input.text.length != 0) {
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            // The cursor and the selection start both use selection.start. Only
                            // the end handle uses selection.end.
                            val rawOffset = when (handle) {
                                Handle.Cursor,
                                Handle.SelectionStart,
                                -> manager.value.selection.start
                                Handle.SelectionEnd -> manager.value.selection.end
                            }
                            val layoutResult = manager.state?.layoutResult
                            if (layoutResult != null) {
                                val transformedText = manager.state?.textDelegate?.text
                                if (transformedText != null) {
                                    // The selection offset refers to the original text. It is
                                    // mapped into the transformed text and clamped to that text's
                                    // length, so getLineForOffset always gets a valid index.
                                    val textOffset = manager.offsetMapping
                                        .originalToTransformed(rawOffset)
                                        .coerceIn(0, transformedText.text.length)
                                    val dragX = layoutResult.translateDecorationToInnerCoordinates(dragPosition).x
                                    val result = layoutResult.value
                                    val line = result.getLineForOffset(textOffset)
                                    val lineLeft = result.getLineLeft(line)
                                    val lineRight = result.getLineRight(line)
                                    // X follows the drag but is clamped to the line's edges, and
                                    // min and max keep the range valid whichever edge is larger.
                                    // Example: edges 10 and 200 with dragX 250 give centerX 200.
                                    // With a magnifier 80 wide, the allowed distance is 40
                                    // (integer division), and 50 exceeds it. A zero magnifier size
                                    // skips the distance test.
                                    val centerX = dragX.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                    // No center once the drag has moved more than half the magnifier past the line
                                    if (magnifierSize == IntSize.Zero ||
                                        !(Math.abs(dragX - centerX) > magnifierSize.width / 2)
                                    ) {
                                        val top = result.getLineTop(line)
                                        // Y is the midpoint of the line. A top of 100 and a bottom
                                        // of 140 give 120.
                                        val centerY = (result.getLineBottom(line) - top) / 2 + top
                                        center = Offset(centerX, centerY)
                                    }
                                }
                            }
                        }
                    }
                }
                return center
            }
            6 -> {
                val controller = first as LevelController
                // Takes the first item whose Level _id equals levelId. A null levelId never
                // matches, so nothing is written, and the state is only replaced when a match
                // exists.
                val levelId = second as Long?
                val found = controller.currentState().items.firstOrNull { elem ->
                    val id = ((elem as TaggedItem).value as Level)._id
                    levelId != null && id == levelId
                }
                if (found != null) {
                    val updated = controller.currentState().copy(found)
                    controller.state.value = updated
                }
            }
            7 -> {
                val onItemClick = first as Function1<AttachMenuItem, Any?>
                val menuItem = second as AttachMenuItem
                onItemClick(menuItem)
            }
            8 -> {
                val renderer = first as SurfaceRenderer
                // The old render target is released before anything else, even when the new
                // surface is null. In that case renderer.renderTarget ends up null.
                val surface = second as Surface?
                val old = renderer.renderTarget
                if (old != null) {
                    old.release()
                }
                var drawTarget: RenderTarget? = null
                if (surface != null) {
                    val display = renderer.display
                    val glCtx = renderer.context
                    val newTarget = RenderTarget()
                    drawTarget = newTarget
                    newTarget.surface = surface
                    val eglDisplay = display.eglDisplay as EGLDisplay
                    newTarget.eglDisplay = eglDisplay
                    newTarget.eglContext = glCtx.eglContext as EGLContext
                    val eglConfig = glCtx.eglConfig as EGLConfig
                    // The attribute list holds only the EGL_NONE terminator, so the window surface
                    // uses default attributes.
                    val attribs = intArrayOf(EGL14.EGL_NONE)
                    // When creation returns EGL_NO_SURFACE, EglErrors.check runs with the
                    // operation name. An IllegalArgumentException thrown by creation is caught,
                    // and EGL_NO_SURFACE is stored in its place.
                    val surf = try {
                        val s = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, attribs, 0)
                        if (s == EGL14.EGL_NO_SURFACE) {
                            EglErrors.check("eglCreateWindowSurface", 12291, 12299)
                        }
                        s
                    } catch (e: IllegalArgumentException) {
                        EGL14.EGL_NO_SURFACE
                    }
                    newTarget.eglSurface = surf
                    // The target size starts as 0 by 0 and is not queried from the surface here.
                    newTarget.size = Size(0, 0)
                }
                renderer.renderTarget = drawTarget
            }
            9 -> {
                val handler = first as Handler
                val postedFn = second as TaggedHolder
                // post only queues the wrapped holder on the handler's looper, so it runs later
                // and not inside invoke.
                handler.post(ComposableScope(postedFn))
            }
            10 -> {
                val slot = first as AuthorViewState
                val gate = second as MutableState<Boolean>
                // The blog URL serves as both the event id and owner_id. A null URL becomes an
                // empty string for both.
                val id = slot.blogUrl() ?: ""
                val analyticsEvent = AnalyticsEvent("click", id)
                analyticsEvent.putType("ui_type", UIType.details)
                analyticsEvent.putType("page_type", PageType.blogger_page)
                analyticsEvent.putType("owner_type", OwnerType.blogger)
                analyticsEvent.putString("owner_id", id)
                val eventName = A.a_2.j(analyticsEvent, "event", analyticsEvent, "event")
                // The event always goes to the ServiceLocator analytics logger. It also goes to
                // the shared tracker, but only when one is set.
                ServiceLocator.analytics().log(analyticsEvent, eventName)
                val tracker = AnalyticsEvents.tracker
                if (tracker != null) {
                    tracker.track(analyticsEvent)
                }
                // The gate opens only after the event has been logged.
                gate.value = true
            }
            11 -> {
                val key = first as String
                val nsState = second as MutableState<MenuAnchorType>
                val match = nsState.value.name
                // A new MenuAnchorType is written only for the two primary keys, or for
                // SecondaryEditable when the current name already is SecondaryEditable. For
                // example, key PrimaryEditable always writes, while SecondaryEditable over
                // PrimaryNotEditable leaves the state unchanged. Any other key is ignored.
                val isPrimaryEditable = key == "PrimaryNotEditable" ||
                    key == "PrimaryEditable"
                val isSecondaryEditable = if (key == "SecondaryEditable") {
                    match == "SecondaryEditable"
                } else false
                if (isPrimaryEditable || isSecondaryEditable) {
                    nsState.value = MenuAnchorType(key)
                }
            }
            12 -> {
                val sheets = first as SheetState
                val ctx = second as CoroutineScope
                // The sheet's draggable state must accept PartiallyExpanded before partialExpand
                // is launched. The branch returns true in both cases.
                if (sheets.anchoredDraggableState.confirmValueChange(SheetValue.PartiallyExpanded)) {
                    ctx.launch {
                        sheets.partialExpand()
                    }
                }
                return true
            }
            13 -> {
                val target = first as i0.y4_2
                val launcher = second as Function1<*, *>
                return i0.x4_2(target, launcher)
            }
            14 -> {
                val buf = first as j0.b0_2
                // Unregisters the holder as the accessibility state listener. Its d field, when
                // non-null, is removed as the touch exploration listener.
                val mgr = second as AccessibilityManager
                mgr.removeAccessibilityStateChangeListener(buf)
                val touchListener = buf.d
                if (touchListener != null) {
                    mgr.removeTouchExplorationStateChangeListener(touchListener)
                }
                // The version check means devices below API 33 never reach the j0.Y_2.b call. A
                // null e field is skipped as well.
                if (Build.VERSION.SDK_INT >= 33) {
                    val extraListener = buf.e
                    if (extraListener != null) {
                        j0.Y_2.b(mgr, AppHelpers.asAccessibilityListener(extraListener))
                    }
                }
            }
            15 -> {
                val scope2 = first as CoroutineScope
                val tooltipState = second as TooltipState
                // show suspends, so it runs in a new coroutine and true is returned at once,
                // without waiting for the tooltip.
                scope2.launch {
                    tooltipState.show()
                }
                return true
            }
            16 -> {
                val network = first as PlayerCallback
                val holder = second as String
                network.handle(holder)
            }
            17 -> {
                val dispatcher = first as ChangeDispatcher
                val player = second as ExoVideoPlayer
                // Each listener gets the player, in the order of the list. An empty list does
                // nothing.
                for (listener in dispatcher.listeners) {
                    listener.onChanged(player)
                }
            }
            18 -> {
                val regex = first as Regex
                val input = second as CharSequence
                // Searches from index 0 and returns the first match, or null when nothing matches.
                return regex.find(input, 0)
            }
            19 -> {
                val root = first as ScatterSet<Any?>
                val judged = second as m0.y_2
                // Hands every element of the set to judged.A, in the set's iteration order.
                root.forEach { element ->
                    judged.A(element)
                }
            }
            20 -> {
                val bottomGate = second as NavController
                val curator = first as AudioPostViewState
                val baseRoute = PostRoutes.route
                val postId = curator.post._id
                // Builds the post route from a PostIdImpl that carries only the audio post's id.
                bottomGate.navigate(PostRoutes.build(PostIdImpl(null, postId, null)))
            }
            21 -> {
                val errorView = first as AuthorViewState
                val failInfo = second as PostTagsViewModel
                val blogUrl = errorView.blogUrl()
                // The blog is reported, with an empty string for a null URL, before PostTagsEvent
                // reaches the view model.
                AnalyticsEvents.reportBlog(blogUrl ?: "")
                failInfo.onEvent(PostTagsEvent)
            }
            22 -> {
                val carouselHost = first as Function1<BlogSource, Any?>
                val fn = second as BlogSource
                carouselHost(fn)
            }
            23 -> {
                val listener = first as Function1<Any?, Any?>
                val holder = second as TargetViewState
                // The callback receives holder.target and not the holder itself.
                listener(holder.target)
            }
            24 -> {
                val enums = first as EnumSerializer<*>
                val serialName = second as String
                val entries = enums.values
                // The descriptor is named serialName and has one element per constant, in the
                // order of enums.values, each added as not optional. Three constants give three
                // elements.
                val desc = EnumDescriptor(serialName, entries.size)
                for (entry in entries) {
                    desc.addElement(entry.name, false)
                }
                return desc
            }
            25 -> {
                val proxyName = first as String
                val holder = second as ObjectSerializer<*>
                // Builds an OBJECT-kind descriptor named proxyName. Its builder is a BuilderAction
                // under code 13 that holds the serializer.
                return buildSerialDescriptor(
                    proxyName,
                    StructureKind.OBJECT,
                    builder = BuilderAction(13, holder) as ClassSerialDescriptorBuilder.() -> Unit
                )
            }
            26 -> {
                val orderer = first as D0.q_2
                val prior = second as Y0.N0_2?
                D0.q_2.b(orderer)
                // The orderer call always runs first. The second call happens only when prior is
                // non-null.
                if (prior != null) {
                    (prior as Y0.s0_2).b()
                }
            }
            27 -> {
                val label = first as Function1<Any?, Any?>
                val vm = second as LoginVariantButtonState
                label(vm.variant)
            }
            28 -> {
                val newValue = first as StepState
                val stateHolder = second as MutableState<StepState>
                // Here first carries the new value and second the state it is written into.
                stateHolder.value = newValue
            }
            else -> {
                // Opens the system open-by-default settings for this package and closes the dialog
                // after the start call.
                val ctx = first as Context
                val launcher = second as DialogController
                val steps = StepDefaults.steps
                val uri = Uri.parse("package:" + ctx.packageName)
                val intent = Intent("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS")
                intent.data = uri
                intent.addFlags(268435456)
                // A null resolveActivity means no activity handles that action. The app details
                // screen for the same package URI is then started without a check, so if that
                // screen has no handler either, ActivityNotFoundException is thrown before close
                // runs.
                if (intent.resolveActivity(ctx.packageManager) != null) {
                    ctx.startActivity(intent)
                } else {
                    val intentFallback = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intentFallback.data = uri
                    intentFallback.addFlags(268435456)
                    ctx.startActivity(intentFallback)
                }
                launcher.close()
            }
        }
        return Unit
    }
}
