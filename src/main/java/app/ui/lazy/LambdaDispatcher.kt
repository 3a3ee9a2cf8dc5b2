/*
 * Implements many unrelated two-argument callbacks in one Function2 class, choosing the body by
 * the constructor's id. invoke casts both arguments to the types the chosen branch expects, so
 * each id must be paired with matching argument types or a ClassCastException is thrown. The
 * branches fall into a few groups: composable wrappers that pass the Composer on to a preview,
 * placeholder or spacer function, and readers that turn scroll or pager positions into values.
 * Others fold coroutine contexts or build keys for queue items. The only state kept is id.
 */
package app.ui.lazy


import kotlinx.coroutines.launch
import app.async.CoroutineScope
import app.blog.model.Completed
import app.blog.model.Outcome
import app.callbacks3.FetchPostsLambda
import app.channel.ConflatedFlow
import app.dispatch.Animatable
import app.dispatch3.StateRegistry
import app.feed2.LongHolder
import app.math.NumberClamp
import app.pager.PagerPosition
import app.parcel.AppUiHelpers
import app.player3.SheetState
import app.post.coroutines.ImageUploadTask
import app.post.coroutines.PostScreenUiEvent
import app.post.ui.CommentsHeader
import app.results.Failure
import app.saver.ScopeReceiver
import app.sync.flow.ScrollMeasurement
import app.ui.loading.LoadingIndicatorPreview
import app.ui.loading.LoadingPlaceholderPreview
import app.ui.spacing.ShowSpacer14
import app.ui.spacing.ShowSpacer8
import app.video.QueueItem
import app.videoview.ScaleAnimateCoroutine
import app.videoview.showPreviewWhenReady
import app.videoview.showVideoPreview
import m0.d0_2
import theme.FractionalThreshold
import theme.ListItemFactory
import kotlin.coroutines.CoroutineContext

// Two-argument lambdas merged into one class; [id] selects which one runs.
public class LambdaDispatcher(

    public val id: Int

) : kotlin.Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    public constructor(unused: Int, id: Int) : this(id)

    /**
     * Every branch casts first and second unchecked, and any id not matched, including negatives
     * or values above 28, falls through to the else branch instead of failing.
     */
    public override fun invoke(first: Any?, second: Any?): Any? {

        when(id) {

            0 -> {

                // Both arguments are cast but unused, so the result is always a new
                // CastNameChangeEvent built with 1.
                val event = first as SecondEvent

                val changed = second as Int

                return CastNameChangeEvent(1)

            }

            1 -> {

                val scope = first as ScopeReceiver

                val state = second as SessionState

                // Reads the index and offset of the session's list position and combines them,
                // with the index first.
                val x = state.position.index.h()

                val y = state.position.offset.h()

                return kotlin.collections.A_2.i(x, y)

            }

            2 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                // The composable branches do not forward the incoming changed value; each passes
                // m0.b.D(1), so the wrapped function gets the same argument on every call.
                showPreviewWhenReady(composer, m0.b.D(1))

                return Unit

            }

            3 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                showVideoPreview(composer, m0.b.D(1))

                return Unit

            }

            4 -> {

                val scope = first as CoroutineScope

                val anim = second as Animatable<*, *>

                // Starts the scale animation for anim as a new coroutine in scope and returns the
                // result of launch to the caller.
                return scope.launch(block = ScaleAnimateCoroutine(anim, null))

            }

            5 -> {

                val scope = first as ScopeReceiver

                val registry = second as StateRegistry

                // An empty save result becomes null, so a registry with nothing to save yields no
                // value; a non-empty result is returned as it is.
                return registry.performSave().takeIf { it.isNotEmpty() }

            }

            6 -> {

                val scope = first as ScopeReceiver

                val pager = second as PagerPosition

                val sentiment = (pager.scroll.offset as d0_2).h()

                // Limits the offset to the range -0.5 to 0.5, so for example 0.8 becomes 0.5 and
                // -0.7 becomes -0.5.
                val sentiment2 = NumberClamp.clamp(sentiment, -0.5F, 0.5F)

                // The order is current page, clamped offset, then page count.
                val properties = arrayOf(pager.page(), sentiment2, pager.pageCount())

                return kotlin.collections.A_2.i(*properties)

            }

            7 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                CommentsHeader(composer, m0.b.D(1))

                return Unit

            }

            8 -> {

                val scope = first as ScopeReceiver

                val measurement = second as ScrollMeasurement

                val offset = measurement.scrollOffset.h()

                // Stores the orientation as a boolean that is true only when it equals
                // FetchPostsLambda.Vertical; any other orientation gives false.
                val vertical = (measurement.orientation.value as FetchPostsLambda) == FetchPostsLambda.Vertical

                return kotlin.collections.A_2.i(offset, vertical)

            }

            9 -> {

                val name = first as String

                val event = second as PostScreenUiEvent

                // Only ImageUploadTask events can be replaced; any other event is returned
                // unchanged.
                val task = event as? ImageUploadTask

                var replacement: ImageUploadTask? = null

                if (task != null) {

                    val outcome = (task.result.channel as ConflatedFlow).state_flow.value as Outcome

                    val completed = outcome as? Completed<*>

                    // A task whose channel currently holds a Completed outcome with a Failure
                    // result is replaced by a new task built from the same source, media type and
                    // scope. Pending or successful tasks are returned unchanged.
                    if (completed != null && completed.result is Failure<*>) {

                        replacement = ImageUploadTask(task.source, task.mediaType, task.coroutineScope)

                    }

                }

                return replacement ?: event

            }

            10 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                LoadingIndicatorPreview(composer, m0.b.D(1))

                return Unit

            }

            11 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                app.ui.util.AppUtils.thinDivider(composer, m0.b.D(1))

                return Unit

            }

            12 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                app.ui.helpers.AppHelpers.LoadingIndicator(composer, m0.b.D(1))

                return Unit

            }

            13 -> {

                val scope = first as ScopeReceiver

                val holder = second as LongHolder

                return holder.value

            }

            14 -> {

                val flag = first as Boolean

                val element = second as CoroutineContext.Element

                // Returns flag unchanged; element is cast but does not affect the result.
                return flag

            }

            15 -> {

                val context = first as CoroutineContext

                val element = second as CoroutineContext.Element

                // CoroutineContext.plus replaces any element in context that has the same key as
                // element.
                return context.plus(element)

            }

            16 -> {

                val context = first as CoroutineContext

                val element = second as CoroutineContext.Element

                return context.plus(element)

            }

            17 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                app.executor2.AppHelpers.ErrorPlaceholder(composer, m0.b.D(1))

                return Unit

            }

            18 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                app.executor2.AppHelpers.AudioScreen(composer, m0.b.D(1))

                return Unit

            }

            19 -> {

                val index = first as Int

                val item = second as QueueItem

                val audio = item.audio

                // The key is the audio id as text, so id 42 gives "42".
                return audio.get_id().toString()

            }

            20 -> {

                val index = first as Int

                val item = second as QueueItem

                val audio = item.audio

                // Builds the key from the recently_listened_ prefix and the audio id through
                // concatLong, while branch 19 uses the bare id.
                return app.download.AppHelpers.concatLong("recently_listened_", audio.get_id())

            }

            21 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                AppUiHelpers.renderErrorPlaceholder(composer, m0.b.D(1))

                return Unit

            }

            22 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                AppUiHelpers.renderAudioScreen(composer, m0.b.D(1))

                return Unit

            }

            23 -> {

                val from = first as SheetState

                val to = second as SheetState

                // Both sheet states are ignored, and every call returns a new FractionalThreshold.
                return FractionalThreshold()

            }

            24 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                ShowSpacer8(composer, m0.b.D(1))

                return Unit

            }

            25 -> {

                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                ShowSpacer14(composer, m0.b.D(1))

                return Unit

            }

            26 -> {

                val start = first as Float

                val end = second as Float

                // Returns 0 for any start and end.
                return 0.0F

            }

            27 -> {

                val scope = first as ScopeReceiver

                val factory = second as ListItemFactory

                return factory.state.value

            }

            28 -> {

                val count = first as Int

                val element = second as CoroutineContext.Element

                // Adds one to count whatever the element is, so starting at 0 and calling once for
                // each of three elements gives 3.
                return count + 1

            }

            else -> {

                // Any id not matched above renders LoadingPlaceholderPreview.
                val composer = first as androidx.compose.runtime.Composer

                val changed = second as Int

                LoadingPlaceholderPreview(composer, m0.b.D(1))

                return Unit

            }

        }

    }

}
