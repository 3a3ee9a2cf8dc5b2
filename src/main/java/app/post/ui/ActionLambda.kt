/*
 * Dispatches one of thirty fixed actions through a single two-argument function object. The kind
 * chosen at construction selects a branch, and that branch casts the captured callback and state,
 * plus the two call arguments, to the types it expects. Most branches render a composable: they
 * take a Composer and an Int and pass freshly built change flags. The other branches do work
 * directly. Kind 0 logs a like click and updates a post's reaction, kind 9 applies a slider drag,
 * kind 20 filters replies and adjusts their position data, and kind 24 fills a text-selection
 * context menu. Nothing checks that the kind and the argument types match until the casts run.
 */
package app.post.ui

import app.access2.AccessEditorState
import accessui.AccessComposables
import app.analytics.PostTracker
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import appcore.AppInstance
import app.audio2.AudioLoadedViewState
import app.audio.queue.AudioQueueState
import audioui.AudioComposables
import app.ui.common2.Callbacks
import com.bumptech.glide.c_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import commentdata.CommentPosition
import app.cache.entities.PostComment
import comments.ReplyFilter
import composables.ComposableLambda
import app.ui.compose2.UiHelpers
import contextmenu.ClassificationMenuItem
import contextmenu.MenuState
import contextmenu.MenuStyle
import app.db.query.DataSources
import dialogs.DialogComposables
import dialogstate.DialogState
import editor.EditorComposables
import eventsui.EventsComposables
import geometry.Offsets
import app.feed2.ImagesToView
import imagesui.ContentNavigation
import app.events4.BlogDonate
import app.events4.BlogEventModel
import app.events4.PostSale
import app.ui.layout.PaddingValues2
import menuactions.PostActionHandlerLambda
import menuscope.MenuScope
import menuui.MenuComposables
import menuui.MenuIcon
import androidx.navigation.NavController
import player.AppAudioPlayer
import playerui.PlayerComposables
import pointer.PointerChange
import pointer.PointerChanges
import post.PostViewState
import androidx.compose.runtime.Composer
import runtime.ComposerConstants
import runtime.ValueState
import scope.TaskScope
import sliderrange.RangeFunctions
import app.ui.slider.SliderConverter
import statsui.GeneralStatsComposables
import text.TextSpan
import text.TextSpans
import textmenu.TextMenuItems
import textselection.ClassificationResult
import textselection.ClassificationState
import textselection.SelectionManager
import textselection.TextMenus
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.appupdate.AppUpdateViewModel
import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel
import app.update.ui.AdapterHolder
import updateui.AppUpdateTarget
import app.attachment.UploadFileState
import uploadui.UploadComposables
import video.VideoInfo
import widgets.AddButtons
import widgets.IncomeComposables
import widgets.RetryPanels

/**
 * A kind outside 0 to 28 is not rejected at construction. It reaches the access-editor branch at
 * the end of invoke.
 */
class ActionLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke, and so also decides which types callback and state must hold.
     */
    @JvmField
    val kind: Int

    /**
     * The first captured value, cast per branch. In the composable branches it becomes the first
     * argument of the rendered composable.
     */
    @JvmField
    val callback: Any?

    @JvmField
    val state: Any?

    constructor(callback: Any?, kind: Int, state: Any?) {
        this.kind = kind
        this.callback = callback
        this.state = state
    }

    // The third argument is not used; the last one selects the action.
    constructor(callback: Any?, state: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.state = state
    }

    /**
     * Every branch returns Unit. If a value has the wrong type for the selected kind, its cast
     * throws a ClassCastException before that branch does anything else.
     */
    override fun invoke(insets: Any?, i: Any?): Any? {
        when (kind) {
            // Kind 0 takes page type, position, post id and blog URL from the tracker for the
            // click log. The reaction update instead uses the post id and blog URL held by the
            // view state, and moves the post from the current reaction to the selected one.
            0 -> {
                val tracker = callback as PostTracker
                val viewState = state as PostViewState
                // The current reaction is the first call argument and the selected reaction the
                // second.
                val currentReaction = insets as ReactionType
                val selectedReaction = i as ReactionType
                val pageType = tracker.pageType
                val uiType = UIType.like
                val position = tracker.position
                val postId = tracker.postId
                val blogUrl = tracker.blogUrl
                PostTracker.logPostUiClick(pageType, uiType, position, postId, blogUrl)
                // The reactions interactor is fetched from the application component on each call,
                // not captured.
                val reactionsInteractor = AppInstance.getApplicationInstance().getAppComponent().reactionsInteractor
                val e = viewState.blogUrl
                reactionsInteractor.updateReaction(viewState.postId, e, currentReaction, selectedReaction)
                return Unit
            }
            1 -> {
                val modifier = callback as Callbacks
                val modifier2 = state as Modifier2Alias
                val composer = insets as Composer
                val i2 = i as Int
                // The Int from the caller is ignored here and in every other composable branch.
                // The flags are always rebuilt from a constant: 1 in most branches, and 49 or 439
                // in a few.
                val changedFlags = ComposerConstants.changedFlags(1)
                c_2.a(modifier, modifier2, composer, changedFlags)
                return Unit
            }
            2 -> {
                val m = callback as Throwable
                val m5 = state as () -> Unit
                val m2 = insets as Composer
                val m3 = i as Int
                val m0 = ComposerConstants.changedFlags(1)
                EditorComposables.errorPanel(m, m5, m2, m0)
                return Unit
            }
            3 -> {
                val text = callback as String
                val m12 = state as (String) -> Unit
                val u = insets as Composer
                val m11 = i as Int
                val m4 = ComposerConstants.changedFlags(1)
                EditorComposables.titleField(text, m12, u, m4)
                return Unit
            }
            4 -> {
                val id = callback as NavController
                val t = state as Long?
                val m6 = insets as Composer
                val m = i as Int
                val m10 = ComposerConstants.changedFlags(1)
                EditorComposables.postEditorRoute(id, t, m6, m10)
                return Unit
            }
            5 -> {
                val video = callback as VideoInfo
                val p2 = state as (Any?) -> Unit
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                c_2.i(video, p2, composer, changedFlags)
                return Unit
            }
            6 -> {
                val unit = callback as PostUnit
                val uploadState = state as UploadFileState
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                UploadComposables.uploadProgressImage(unit, uploadState, composer, changedFlags)
                return Unit
            }
            7 -> {
                val it = callback as MenuState
                val postViewState = state as MenuStyle
                val m5 = insets as Composer
                val m2 = i as Int
                val m10 = ComposerConstants.changedFlags(1)
                MenuComposables.menu(it, postViewState, m5, m10)
                return Unit
            }
            8 -> {
                val f = callback as MenuIcon
                val context = state as Drawable
                val it = insets as Composer
                val m = i as Int
                // Kind 8 builds its flags from 49 instead of 1, and calls icon on the MenuIcon
                // itself.
                val m11 = 49
                val m7 = ComposerConstants.changedFlags(m11)
                f.icon(context, it, m7)
                return Unit
            }
            9 -> {
                val m = callback as SliderConverter
                val modifier = state as ValueState
                val change = insets as PointerChange
                val m2 = i as Float
                // The drag delta is added to the current value, and the sum is normalized against
                // the converter. For example, a value of 0.4 and a delta of 0.1 give 0.5 before
                // normalization.
                val m0 = (RangeFunctions.normalize((modifier.getValue() as Number).toFloat() + m2, m) as Number).toFloat()
                // The pointer change is consumed only when its position change is not near the
                // zero offset. The new value is stored in both cases.
                if (!Offsets.isNear(PointerChanges.positionChange(change, false), 0L)) {
                    change.consume()
                }
                modifier.setValue(m0)
                return Unit
            }
            10 -> {
                val value = callback as Int?
                val m5 = state as () -> Unit
                val u = insets as Composer
                val m = i as Int
                val m4 = ComposerConstants.changedFlags(1)
                AddButtons.addButton(value, m5, u, m4)
                return Unit
            }
            11 -> {
                val m8 = callback as ComposableLambda
                val m = state as ComposableLambda
                val m9 = insets as Composer
                val m5 = i as Int
                // Two composable slots are forwarded together, with flags built from 439.
                UiHelpers.twoSlotContent(m8, m, m9, ComposerConstants.changedFlags(439))
                return Unit
            }
            12 -> {
                val imagesToView = callback as ImagesToView
                val p2 = state as NavController
                val u = insets as Composer
                val m5 = i as Int
                ContentNavigation.contentNavigationHost(imagesToView, p2, u, ComposerConstants.changedFlags(1))
                return Unit
            }
            13 -> {
                val it = callback as ImagesToView
                val modifier = state as Modifier2Alias
                val m = insets as Composer
                val m5 = i as Int
                ContentNavigation.imagesView(it, modifier, m, ComposerConstants.changedFlags(49))
                return Unit
            }
            14 -> {
                val composer = callback as AdapterHolder
                val m6 = state as AppUpdateViewModel
                val modifier2 = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                u0_2.e(composer, m6, modifier2, changedFlags)
                return Unit
            }
            15 -> {
                val function0 = callback as AppUpdateTarget
                val function02 = state as (Any?) -> Unit
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                u0_2.c(function0, function02, composer, changedFlags)
                return Unit
            }
            16 -> {
                val it = callback as AudioLoadedViewModel
                val e = state as AudioLoadedViewState
                val m = insets as Composer
                val m6 = i as Int
                val m10 = ComposerConstants.changedFlags(1)
                AudioComposables.audioLoadedContent(it, e, m, m10)
                return Unit
            }
            17 -> {
                val m = callback as Modifier2Alias
                val c = state as GeneralStatsDataViewModel
                val p1 = insets as Composer
                val i2 = i as Int
                val m7 = ComposerConstants.changedFlags(1)
                GeneralStatsComposables.generalStatsData(m, c, p1, m7)
                return Unit
            }
            18 -> {
                val modifier = callback as Modifier2Alias
                val m5 = state as BlogDonate
                val p2 = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                IncomeComposables.donateItem(modifier, m5, p2, changedFlags)
                return Unit
            }
            19 -> {
                val it = callback as DataSources
                val m3 = state as NavController
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                RetryPanels.retryPanel(it, m3, composer, changedFlags)
                return Unit
            }
            20 -> {
                // Kind 20 runs the filter over the reply list. On an empty list nothing happens.
                // When no reply passes, the parent comment is added to the set. Otherwise the
                // position data of the first and last kept replies is rewritten in place.
                val m8 = callback as ReplyFilter
                val set = state as HashSet<Any?>
                val p2 = insets as PostComment
                val post2 = i as List<*>
                if (!post2.isEmpty()) {
                    val clickFilter = ArrayList<Any?>()
                    val c = post2.iterator()

                    while (c.hasNext()) {
                        val it = c.next()
                        if (m8.invoke(it) as Boolean) {
                            clickFilter.add(it)
                        }
                    }

                    // Example: with replies a, b and c where only b is kept, b first gets a's
                    // replyPosition and then c's isFirst. With one kept reply both copies land on
                    // the same comment, and the second copy starts from the result of the first.
                    if (!clickFilter.isEmpty()) {
                        // The first kept reply takes over the first reply's position flag.
                        val m0 = post2.first() as PostComment
                        val m2 = clickFilter.first() as PostComment
                        val m7 = m2.postInfo
                        val list = m0.postInfo.replyPosition
                        m2.postInfo = CommentPosition.copy(m7, false, list, 7)
                        // The last kept reply takes over the last reply's position flag.
                        val last = post2.last() as PostComment
                        val m9 = clickFilter.last() as PostComment
                        val m5 = m9.postInfo
                        val b = last.postInfo.isFirst
                        m9.postInfo = CommentPosition.copy(m5, b, false, 11)
                    } else {
                        // The set collects parent comments whose replies were all filtered out.
                        set.add(p2)
                    }
                }
                return Unit
            }
            21 -> {
                val iteratorProvider = callback as AppAudioPlayer
                val it = state as Modifier2Alias
                val p2 = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                PlayerComposables.playerContent(iteratorProvider, it, p2, changedFlags)
                return Unit
            }
            22 -> {
                val it = callback as Modifier2Alias
                val modifier2 = state as BlogEventModel
                val p2 = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                IncomeComposables.eventItem(it, modifier2, p2, changedFlags)
                return Unit
            }
            23 -> {
                val m = callback as Modifier2Alias
                val c = state as GeneralStatsEventsViewModel
                val p1 = insets as Composer
                val i2 = i as Int
                val m7 = ComposerConstants.changedFlags(1)
                EventsComposables.generalStatsEvents(m, c, p1, m7)
                return Unit
            }
            24 -> {
                // Kind 24 fills a text-selection menu. It reads whether the field is editable, the
                // transformed text and the selection. It always invokes the action handler on the
                // menu, and adds text items only when both text and selection exist.
                val builder = callback as SelectionManager
                val context = state as TaskScope
                val ref = insets as MenuScope
                val m8 = i as Context
                val l0 = builder.editableState
                val m7 = l0.getValue() as Boolean
                val l = builder.transformedText()
                var flag: TextClassification? = null
                val m6: String? = if (l != null) l.text else null
                val emojis = builder.selection
                val category: TextSpan? = if (emojis != null) {
                    val packed = emojis.packed
                    val mapping = builder.offsetMapping
                    // The packed selection keeps its start in the high 32 bits and its end in the
                    // low 32 bits. Each is mapped through the offset mapping and then packed
                    // again. Example: start 3 and end 8 are read back from (3 shl 32) or 8.
                    TextSpan(TextSpans.pack(mapping.map((packed shr 32).toInt()), mapping.map((packed and 0xffffffffL).toInt())))
                } else {
                    null
                }
                val c = builder.classifier
                // Handler created with kind 27. It is invoked on the menu scope on every path
                // through this branch.
                val context4 = PostActionHandlerLambda(builder, context, m8, 27)
                val a2 = TextMenus.local
                val m0: Int = Build.VERSION.SDK_INT
                val m9 = Build.VERSION_CODES.P
                // Classification items are tried only on API 28 or later, with text and a
                // selection present and a classifier of type ClassificationState. In any other
                // case control falls through to the default items below.
                if (m0 >= m9 && m6 != null && category != null) {
                    if (c != null) {
                        if (c is ClassificationState) {
                            val context3 = category.packed
                            val index = c.host
                            val d = c.pendingRequest
                            // Reuse a finished classification only when it matches the current selection.
                            if (d.isActive()) {
                                val value = c.lastResult.getValue() as ClassificationResult?
                                flag = if (value != null && TextSpan.same(context3, value.range) && m6 == value.text) {
                                    value.classification
                                } else {
                                    null
                                }
                                // An active pending request is cancelled after its result is read.
                                // When the request is not active, no classification is reused.
                                d.cancel(null)
                            }

                            // Without a reusable classification, only the handler items are added
                            // before the text items.
                            if (flag == null) {
                                context4.invoke(ref)
                            } else {
                                // When there are actions, the item for action 0 goes first. When
                                // there are none, an item with index -1 is added only if the
                                // classification has an icon or a label, and also an intent or a
                                // click listener.
                                if (!flag.actions.isEmpty()) {
                                    val context2 = ClassificationMenuItem(index, flag, 0)
                                    ref.menu.addItem(context2)
                                } else if ((flag.icon != null || !TextUtils.isEmpty(flag.label)) && (flag.intent != null || flag.onClickListener != null)) {
                                    val capacity = ClassificationMenuItem(index, flag, -1)
                                    ref.menu.addItem(capacity)
                                }

                                // The handler items come after the first classification item, and
                                // the loop then adds items for action 1 onward. Example: three
                                // actions give item 0, then the handler items, then items 1 and 2.
                                context4.invoke(ref)
                                var p2 = 0
                                val actions = flag.actions
                                val m3 = actions.size
                                while (p2 < m3) {
                                    val m5: RemoteAction = actions.get(p2)
                                    if (p2 > 0) {
                                        val backingList = ClassificationMenuItem(index, flag, p2)
                                        ref.menu.addItem(backingList)
                                    }
                                    p2++
                                }
                            }
                            // Returning here skips the fallback path below, so the handler and
                            // text items are not added twice.
                            TextMenuItems.addTextItems(ref, m8, m7, m6, category.packed)
                            return Unit
                        }
                    }
                }

                // Fallback path, used when classification is unavailable or the classifier has
                // another type.
                context4.invoke(ref)
                if (m6 != null && category != null) {
                    TextMenuItems.addTextItems(ref, m8, m7, m6, category.packed)
                }
                return Unit
            }
            25 -> {
                val m8 = callback as () -> Unit
                val charSequence = state as (Any?) -> Unit
                val m3 = insets as Composer
                val m = i as Int
                val m10 = ComposerConstants.changedFlags(1)
                DialogComposables.confirmDialog(m8, charSequence, m3, m10)
                return Unit
            }
            26 -> {
                val m6 = callback as DialogState
                val action = state as () -> Unit
                val m11 = insets as Composer
                val m3 = i as Int
                val m4 = ComposerConstants.changedFlags(1)
                DialogComposables.postDialog(m6, action, m11, m4)
                return Unit
            }
            27 -> {
                val p1 = callback as Modifier2Alias
                val btn = state as PostSale
                val p2 = insets as Composer
                val btnContinue = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                AudioComposables.postSaleContent(p1, btn, p2, changedFlags)
                return Unit
            }
            28 -> {
                val audioQueueState = callback as AudioQueueState
                val function1 = state as (Any?) -> Unit
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(1)
                EditorComposables.audioQueueControls(audioQueueState, function1, composer, changedFlags)
                return Unit
            }
            else -> {
                val accessEditorState = callback as AccessEditorState
                val paddingValues = state as PaddingValues2
                val composer = insets as Composer
                val i2 = i as Int
                val changedFlags = ComposerConstants.changedFlags(49)
                AccessComposables.accessEditor(accessEditorState, paddingValues, composer, changedFlags)
                return Unit
            }
        }
    }
}

/**
 * File-private alias used by the casts above.
 */
private typealias Modifier2Alias = uicommon.Modifier2
