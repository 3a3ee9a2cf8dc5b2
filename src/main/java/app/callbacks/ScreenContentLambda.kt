/*
 * Packs thirty Jetpack Compose content bodies into one three-argument function object. Each
 * instance stores a kind number and two captured values, and invoke switches on kind to either
 * render one piece of a screen or build one Modifier. Compose calls invoke with three arguments:
 * the lambda's own parameter as p1 (padding, a list or player state, a Boolean, or nothing used),
 * the Composer as p2 and the change bit mask as p3. Most branches first test p3 and
 * composer.skipping so unchanged content can be skipped. They then emit layout nodes and children,
 * caching callbacks in the composer's remembered slots. Branches 14 and 21 return a Modifier and
 * every other branch returns Unit.
 */
package app.callbacks

import account.AccountState
import actions.PairCallback
import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.dispatch.Animatable
import animation.AnimationHelpers
import audio.AudioScreen
import blogs.BlogCard
import chats.ChatComposables
import chatui.ChatDialogState
import chatui.ViewModelFunctionReference
import clicks.ClickAction
import compose.ScreenParts
import kotlinx.coroutines.CoroutineScope
import covers.CoverImages
import dialogs.DialogController
import dialogs.DismissAction
import dividers.Dividers
import effects.DisposeAction
import feeds.Feeds
import feedui.ActionDialogs
import feedui.ListCallbacks
import forms.FormFields
import functions.TriFunction
import geometry.Offset
import gestures.PressHandler
import graphics.RectShapes
import headers.DialogHeaders
import helpers.TextHelpers
import images.Avatars
import interaction.InteractionSource
import items.ItemListScope
import items.ItemListStyle
import kotlin.coroutines.EmptyCoroutineContext
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.LayoutHelpers
import androidx.compose.foundation.layout.PaddingValues
import lazylist.ListState
import loadstate.Failure
import loadstate.Loaded
import loadstate.Loading
import login.LoginState
import magnifier.MagnifierAnimation
import magnifier.MagnifierDefaults
import mappers.Mapper
import material.Errors
import material.IconButtons
import material.ProgressIndicators
import material.Texts
import models.ImageUrl
import nav.NavController
import navigation.NavigationBadge
import navigation.NavigationBarState
import navigation.NavigationTab
import node.NodeSetters
import paging.PagingDefaults
import paging.PagingItems
import picker.PickerState
import pickers.PairSelection
import player.PlayerAction
import player.PlayerController
import player.PlayerError
import player.PlayerLoading
import player.PlayerReady
import player.PlayerState
import pointer.PointerInputs
import post.AuthorViewers
import post.OwnViewers
import post.PostExtras
import post.PostState
import postactions.PostAction
import postui.PostComponents
import res.ResourcesUtil
import retry.RetryAction
import runtime.ComposeRuntime
import runtime.ComposerCompanion
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import scale.ContentScales
import screens.ChatListState
import screens.EmptyListReason
import app.chatlist.NavigationAction
import screens.NotificationsContent
import searchnav.SearchNavigator
import searchui.SearchContent
import selection.SelectionAction
import settings.SettingsItems
import shapes.Shapes
import shared.PostViewers
import streams.ForwardingLambda
import streams.StreamCards
import tags.TagRow
import tagsearch.TagSearchModel
import textinput.StateSetter
import app.theme.AppTheme
import theme.Dimens
import to.telnetor.android.analytics.VideoStreamAnalytics
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.messages.chatlist.ChatListScreenViewModel
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import to.telnetor.android.ui.search.SearchViewModel
import to.telnetor.android.ui.video.VideosViewModel
import to.telnetor.android.ui.videostream.StreamItem
import to.telnetor.android.ui.videostream.StreamPreview
import uicommon.Alignments
import uicommon.EmptyModifier
import uicommon.Modifier
import uicommon.ModifierMaterializer
import util.ConstraintsUtil
import util.FlowStates
import util.Gaps
import util.Headers
import values.ValueProvider
import video.VideoContent
import video.VideoScreenParts
import videos.VideoListParts

/**
 * One instance stands for one captured content lambda: kind picks the branch in invoke, and arg1
 * and arg2 hold what that branch needs. The constructors do not check that arg1 and arg2 match the
 * kind, so a wrong pairing only fails later, when invoke's unchecked casts throw during
 * composition.
 */
class ScreenContentLambda : TriFunction {
    /**
     * Branch selector read by invoke. Values 0 to 28 each have their own branch, and any other
     * value, negatives included, runs the final branch, which renders from AccountState and
     * AccountSettingsViewModel.
     */
    @JvmField
    val kind: Int

    /**
     * First captured value; its expected type depends on kind, e.g. kind 3 casts it to
     * NavController, kind 13 to PostExtras and kind 24 to StreamPreview. The arg2 field below is
     * the second captured value and is cast the same way, per branch.
     */
    @JvmField
    val arg1: Any?

    @JvmField
    val arg2: Any?

    constructor(arg1: PickerState, arg2: Pair<*, *>) {
        // Fixes kind 16, whose branch reads the selected set and options from this PickerState and
        // remembers a PairSelection built from the Pair.
        kind = 16
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Fixes kind 18, whose branch renders loading, ready or error content for the PlayerState
     * passed as p1. The c_2 value is handed to the player content in the ready case, and the
     * MutableState backs the retry callback in the error case.
     */
    constructor(arg1: androidx.compose.foundation.layout.c_2, arg2: MutableState<*>) {
        kind = 18
        // Touches the shared close icon content; the value is not used.
        VideoContent.closeIcon
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * General form taking any kind. The caller must supply arg1 and arg2 in the types the chosen
     * branch casts to, because nothing is checked here.
     */
    constructor(arg1: Any?, kind: Int, arg2: Any?) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Same as the general form but with the function first. Note that the function is stored in
     * arg2 while the second parameter goes to arg1, which lines up with branches such as 13, 17
     * and 23 that cast arg2 to a Function1.
     */
    constructor(function: Function1<*, *>, arg1: Any?, kind: Int) {
        this.kind = kind
        arg2 = function
        this.arg1 = arg1
    }

    /**
     * The when runs once per call and keeps no state on the instance; all memory between calls
     * lives in the composer's slots. Every branch casts p2 to Composer, and most cast p3 to
     * Number. Branches that ignore p1, such as 0, 1, 8 and 13, accept any value there. Within a
     * branch, the order of rememberedValue and changed calls must stay the same on every pass
     * along the same path, since each call reads the next slot in sequence.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip test for lambdas whose p1 is not tracked. Per the mask, the body is skipped
                // only when bit 0 is clear, bit 4 is set and composer.skipping is true. Example:
                // p3 = 16 gives 16 and 0x11 = 16, which can skip; p3 = 17 gives 17, which always
                // renders; p3 = 0 gives 0, which always renders.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The dialog gets the DialogModel from arg1 and the callback from arg2. The
                    // trailing 0 carries no change information downward, so the callee makes its
                    // own comparisons.
                    PostViewers.DialogContent(
                        arg1 as DialogModel,
                        arg2 as Function1<*, *>,
                        composer,
                        0,
                    )
                }
                Unit
            }
            1 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val page = arg1 as NavigationBarState
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // badgeCount is a function held by the bar state and called with the tab from
                    // arg2. Its result, possibly null, is passed to Badge unchanged, so Badge
                    // alone decides what a missing count shows.
                    val target = page.badgeCount.invoke(arg2 as NavigationTab) as Int?
                    NavigationBadge.Badge(target, composer, 0)
                }
                Unit
            }
            2 -> run {
                val changed = (p3 as Number).toInt()
                val parametersChanged = (changed and 0x11) != 16
                val flags = changed and 1
                val composer = p2 as Composer
                // Here the skip decision is delegated to composer.P, which receives bit 0 of p3
                // and whether the masked bits differ from 16. A true result runs the body; a false
                // one skips to the group end.
                if (composer.P(flags, parametersChanged)) {
                    var remembered = composer.rememberedValue()
                    // The item scope is created on the first composition and then reused from the
                    // slot. It is never recreated, even when arg1 or arg2 change.
                    if (remembered == ComposerCompanion.Empty) {
                        remembered = ItemListScope()
                        composer.updateRememberedValue(remembered)
                    }
                    val scope = remembered as ItemListScope
                    val block = arg2 as Function1<Any?, Any?>
                    val selfArg = arg1 as ItemListStyle
                    // Clearing before block runs keeps the list from growing on every
                    // recomposition. Because block refills the same remembered scope, without the
                    // clear each pass would append another copy of every item.
                    scope.items.clear()
                    block.invoke(scope)
                    // Content renders with the ItemListStyle from arg1 after the scope has been
                    // filled, so it sees only the items added on this pass.
                    scope.Content(selfArg, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val padding = p1 as PaddingValues
                // Builds the dirty mask for the padding in p1. If bits 1 and 2 of p3 are both
                // clear, composer.changed decides: it adds 4 when the padding differs from the
                // stored one and 2 when it matches. Example: p3 = 16 with equal padding gives 18;
                // with different padding it gives 20.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // Skips only when bits 0, 1 and 4 together read 18. Example: dirty 18 and 0x13 =
                // 18 skips if composer.skipping is true, while dirty 20 and 0x13 = 16 renders. The
                // same padding-keyed dirty and skip pair recurs in branches 5, 6, 7, 15, 20, 28
                // and the final branch.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The chat list gets the padding through a_2.k on the empty modifier, plus the
                    // NavController and view model captured in arg1 and arg2.
                    ChatComposables.ChatListContent(
                        androidx.compose.foundation.layout.a_2.k(EmptyModifier.INSTANCE, padding),
                        arg1 as NavController,
                        arg2 as ChatListScreenViewModel,
                        composer,
                        0,
                    )
                }
                Unit
            }
            4 -> run {
                val chatState = p1 as ChatListState
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val navController = arg2 as NavController
                // Same dirty scheme as branch 3, but keyed on the ChatListState in p1, so a
                // different state object makes the list status run again.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(chatState)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Dispatches on the load state's type, with one replace group per outcome.
                    // Because each outcome uses a distinct group key, Compose drops the old
                    // outcome's slots when the state switches, for example from Loading to
                    // Failure, instead of reusing them.
                    val pageState = chatState.loadState
                    val isSearch = chatState.isSearch
                    val isEmpty = chatState.isEmpty
                    if (pageState is Loading) {
                        composer.startReplaceGroup(1925907703)
                        ChatComposables.ChatListLoading(isEmpty, isSearch, composer, 0)
                        composer.end(false)
                    } else if (pageState is Failure) {
                        composer.startReplaceGroup(1926047823)
                        // arg1 is used only here, as a Function0 handed to the error view
                        // alongside the failure's error and the empty and search flags. The other
                        // outcomes never cast it.
                        ChatComposables.ChatListError(
                            (chatState.loadState as Failure).error,
                            chatState.isEmpty,
                            chatState.isSearch,
                            arg1 as Function0<*>,
                            composer,
                            0,
                        )
                        composer.end(false)
                    } else {
                        // A load state that is neither Loading, Failure nor Loaded throws the
                        // value Errors.noWhenBranch returns. A new load state type therefore needs
                        // its own branch above.
                        if (pageState !is Loaded) {
                            throw Errors.noWhenBranch(200672381, composer, false)
                        }
                        composer.startReplaceGroup(1926329799)
                        // A loaded list that has items draws nothing here, but still opens and
                        // closes its own group. For an empty list, the reason is chosen in order:
                        // search, then missing subscriptions, then no messages. Example: isEmpty
                        // true, isSearch false and hasSubscriptions true gives not_message; the
                        // same state with isSearch true gives search.
                        if (!isEmpty) {
                            composer.startReplaceGroup(200688586)
                            composer.end(false)
                        } else if (isSearch) {
                            composer.startReplaceGroup(200690098)
                            ChatComposables.ChatListEmpty(EmptyListReason.search, navController, composer, 6)
                            composer.end(false)
                        } else if (!chatState.hasSubscriptions) {
                            composer.startReplaceGroup(200693123)
                            ChatComposables.ChatListEmpty(EmptyListReason.not_subscriptions, navController, composer, 6)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(200698007)
                            ChatComposables.ChatListEmpty(EmptyListReason.not_message, navController, composer, 6)
                            composer.end(false)
                        }
                        // Closes the outer Loaded group; each inner choice above has already
                        // closed its own group.
                        composer.end(false)
                    }
                }
                Unit
            }
            5 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val padding = p1 as PaddingValues
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same skip rule as branch 3. The padding is applied to d_2.c through a_2.k,
                    // and the search screen gets the navigator and view model from arg1 and arg2.
                    SearchContent.SearchScreen(
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, padding),
                        arg1 as SearchNavigator,
                        arg2 as SearchViewModel,
                        composer,
                        0,
                    )
                }
                Unit
            }
            6 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val padding = p1 as PaddingValues
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same shape as branch 5, but it renders the contacts screen with the
                    // NavController from arg1 and the contacts view model from arg2.
                    ScreenParts.ContactsScreen(
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, padding),
                        arg1 as NavController,
                        arg2 as ContactsScreenViewModel,
                        composer,
                        0,
                    )
                }
                Unit
            }
            7 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val padding = p1 as PaddingValues
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, padding)
                    val viewModel = arg1 as NotificationsScreenViewModel
                    val listState = arg2 as ListState
                    // From here to the end(true) below, a layout node is emitted step by step. A
                    // reusable node is opened, then created when inserting or reused otherwise.
                    // Its measure policy, composition locals, key hash and modifier are then set
                    // in that order before the children run. The same sequence appears in branches
                    // 17, 18, 19, 23, 25, 26 and the final branch.
                    val measurePolicy = Boxes.boxMeasurePolicy(Alignments.TopStart, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    // The hash is reapplied only when inserting, or when the slot's stored value
                    // differs from the hash taken from composer.T. This keeps an unchanged node
                    // from being updated on every pass.
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    // The animation call receives the notifications view model's current state and
                    // a composable lambda remembered under its own key. That lambda renders
                    // NotificationsContent with the view model and the ListState from arg2, and
                    // recompositions reuse the same lambda instance.
                    androidx.compose.animation.a_2.b(
                        viewModel.currentState(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberComposableLambda(
                            1767620372,
                            NotificationsContent(viewModel, 2, listState),
                            composer,
                        ),
                        composer,
                        1572864,
                        62,
                    )
                    // end(true) closes the node opened by startReusableNode. Leaving it out would
                    // leave the composer's groups unbalanced for everything emitted afterwards.
                    composer.end(true)
                }
                Unit
            }
            8 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val navController = arg2 as NavController
                // Same skip rule as branch 0; NavController is read from arg2 before the test but
                // used only when rendering.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val self = arg1 as VideosViewModel
                    // videoCount is collected as state with null as the starting value, so the
                    // counter receives null until the flow emits. Reading value here subscribes
                    // this branch to later counts.
                    val state = FlowStates.collectAsState(self.videoCount, null, composer, 0, 7).value as Int?
                    composer.startReplaceGroup(5004770)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    // changedInstance compares by identity, so the click callback is rebuilt only
                    // when a different NavController instance arrives. Otherwise the remembered
                    // NavigationAction is reused, and VideoCounter sees a stable callback.
                    if (navChanged || onClick == ComposerCompanion.Empty) {
                        onClick = NavigationAction(navController, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    VideoListParts.VideoCounter(state, onClick as Function0<*>, composer, 0)
                    val modifier = EmptyModifier.INSTANCE
                    // Title and subtitle text both come from TextHelpers.spacedString on the empty
                    // modifier, with 16 and 20 as their float arguments. A spacer built by d_2.d
                    // with 6 follows them.
                    VideoListParts.VideoTitle(
                        TextHelpers.spacedString(modifier, 16f, composer, 2131952966, composer),
                        composer,
                        0,
                    )
                    VideoListParts.VideoSubtitle(
                        TextHelpers.spacedString(modifier, 20f, composer, 2131952965, composer),
                        composer,
                        0,
                    )
                    LayoutHelpers.Spacer(composer, androidx.compose.foundation.layout.d_2.d(modifier, 6f))
                }
                Unit
            }
            9 -> run {
                // There is no skip test here and p3 is ignored. The branch always reads the
                // PostState from arg1, and when that state has no viewers it opens no group and
                // never touches the composer.
                val self = arg2 as PostScreenViewModel
                val bottomBar = arg1 as PostState
                val viewer = bottomBar.viewers
                if (viewer != null) {
                    val composer = p2 as Composer
                    // The viewers callback is remembered before the type check, so both button
                    // variants share one PostAction instance. composer.changed compares by
                    // equality, so the callback is rebuilt only for a view model that is unequal
                    // to the stored one.
                    composer.startReplaceGroup(5004770)
                    val viewModelChanged = composer.changed(self)
                    var onViewers = composer.rememberedValue()
                    if (viewModelChanged || onViewers == ComposerCompanion.Empty) {
                        onViewers = PostAction(self, 3)
                        composer.updateRememberedValue(onViewers)
                    }
                    composer.end(false)
                    // Own viewers get a button labelled from a string resource, while author
                    // viewers get the author's profile name as label. Both variants pass
                    // bottomBar.inProgress through.
                    if (viewer is OwnViewers) {
                        composer.startReplaceGroup(-771211997)
                        val inProgress = bottomBar.inProgress
                        PostComponents.ActionButton(
                            2131233607,
                            0,
                            PostComponents.stringResource(composer, 2131952576),
                            onViewers as Function0<*>,
                            composer,
                            inProgress,
                        )
                        composer.end(false)
                    } else {
                        // Viewers of any other type throw, so a new viewers subtype must be given
                        // its own branch here.
                        if (viewer !is AuthorViewers) {
                            throw Errors.noWhenBranch(1499140666, composer, false)
                        }
                        composer.startReplaceGroup(-770832216)
                        val inProgress = bottomBar.inProgress
                        PostComponents.ActionButton(
                            2131233638,
                            0,
                            viewer.profile.name,
                            onViewers as Function0<*>,
                            composer,
                            inProgress,
                        )
                        composer.end(false)
                    }
                }
                Unit
            }
            10 -> run {
                // Has no skip test: on every call it hands the captured text and callback straight
                // to InfoBanner, with p2 as composer.
                PostComponents.InfoBanner(
                    0,
                    arg1 as String,
                    arg2 as Function0<*>,
                    p2 as Composer,
                    null,
                )
                Unit
            }
            11 -> run {
                val bottomBar = arg1 as PostState
                // Reads inProgress and details from the post state on each call, so new values
                // reach BottomActions only when this branch runs again.
                PostComponents.BottomActions(
                    bottomBar.inProgress,
                    bottomBar.details,
                    arg2 as Function0<*>,
                    p2 as Composer,
                    0,
                )
                Unit
            }
            12 -> run {
                // postState() is queried on every call; when it returns null, the header is left
                // out and nothing is emitted.
                val header = (arg1 as PostScreenViewModel).postState()
                if (header != null) {
                    PostComponents.PostHeader(header, arg2 as Function0<*>, p2 as Composer, 0)
                }
                Unit
            }
            13 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val self = arg1 as PostExtras
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The 15 gap is always drawn, while the tag row and the 20 gap after it appear
                    // only when items is not empty. Example: a post with no tags gets just the 15
                    // gap; one with tags gets a 15 gap, the tags and a 20 gap.
                    Gaps.VerticalGap(0.0f, 15f, composer, 48, 1)
                    if (self.items.isNotEmpty()) {
                        TagRow.Tags(
                            self.items,
                            arg2 as Function1<*, *>,
                            null,
                            composer,
                            0,
                            4,
                        )
                        Gaps.VerticalGap(0.0f, 20f, composer, 48, 1)
                    }
                }
                Unit
            }
            14 -> run {
                val source = arg1 as InteractionSource
                val composer = p2 as Composer
                // This branch builds and returns a Modifier instead of drawing. All of its
                // remembered slots live inside this replace group, which is closed before the
                // modifier is returned.
                composer.startReplaceGroup(-102778667)
                var scope = composer.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (scope == empty) {
                    // The coroutine scope has no key check, so it is created once and kept for as
                    // long as this group stays in composition.
                    scope = ComposeRuntime.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(scope)
                }
                val coroutineScope = scope as CoroutineScope
                var pressed = composer.rememberedValue()
                if (pressed == empty) {
                    // The press state starts as null and is shared by the dispose action and the
                    // press handler, so both act on one MutableState.
                    pressed = ComposeRuntime.mutableStateOf(null)
                    composer.updateRememberedValue(pressed)
                }
                val pressedState = pressed as MutableState<*>
                // rememberUpdatedState keeps a single State whose value follows the latest
                // callback in arg2. The handler can therefore read the newest callback, while its
                // own key (the State object) stays the same.
                val onPress = ComposeRuntime.rememberUpdatedState(arg2 as Function1<*, *>, composer)
                val sourceChanged = composer.changed(source)
                var onDispose = composer.rememberedValue()
                // The dispose action is rebuilt when the source changes. DisposableEffect is keyed
                // on the source too, so a new source disposes the old effect before the new one
                // starts.
                if (sourceChanged || onDispose == empty) {
                    onDispose = DisposeAction(pressedState, 18, source)
                    composer.updateRememberedValue(onDispose)
                }
                ComposeRuntime.DisposableEffect(source, onDispose as Function1<*, *>, composer)
                val inputsChanged =
                    composer.changedInstance(coroutineScope) or composer.changed(source) or composer.changed(onPress)
                var handler = composer.rememberedValue()
                // The press handler is recreated when the scope, the source or the onPress State
                // changes. Using or rather than || makes all three checks run on every pass, which
                // keeps the slot sequence fixed. pointerInput is also keyed on the source.
                if (inputsChanged || handler == empty) {
                    handler = PressHandler(coroutineScope, pressedState, source, onPress)
                    composer.updateRememberedValue(handler)
                }
                val modifier = PointerInputs.pointerInput(
                    EmptyModifier.INSTANCE,
                    source,
                    handler as PointerInputEventHandler,
                )
                composer.end(false)
                modifier
            }
            15 -> run {
                val page = p1 as PaddingValues
                val target = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (target.changed(page)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && target.skipping) {
                    target.skipToGroupEnd()
                } else {
                    // The editor receives the padding as its third argument. The padding's change
                    // bits are therefore moved from bits 1 to 3 of the mask up to bits 7 to 9, by
                    // shifting left 6 and masking with 0x380. Example: dirty 20 (padding
                    // different) gives 1280 and 0x380 = 256, the 4 flag moved six places; dirty 18
                    // gives 128, the 2 flag moved.
                    PostViewers.PostEditorContent(
                        arg1 as NavController,
                        arg2 as PostEditorScreenViewModel,
                        page,
                        target,
                        changed shl 6 and 0x380,
                    )
                }
                Unit
            }
            16 -> run {
                val self = arg1 as PickerState
                val selectedState = self.selected
                val options = self.options
                // Reading selected.value during composition subscribes this branch to the state,
                // so a new selection set triggers another pass. There is no skip test here.
                val selected = selectedState.value as Set<*>
                val composer = p2 as Composer
                composer.startReplaceGroup(5004770)
                val pair = arg2 as Pair<*, *>
                // The select callback follows the identity of the Pair in arg2. Any new Pair
                // instance rebuilds the PairSelection, even if it is equal to the old one.
                val pairChanged = composer.changedInstance(pair)
                var onSelect = composer.rememberedValue()
                if (pairChanged || onSelect == ComposerCompanion.Empty) {
                    onSelect = PairSelection(pair, 0)
                    composer.updateRememberedValue(onSelect)
                }
                composer.end(false)
                PostViewers.SelectionList(options, selected, onSelect as Function1<*, *>, composer, 0)
                Unit
            }
            17 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val onClick = arg2 as Function1<*, *>
                val selfArg = arg1 as BlogCard
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1633490746)
                    // The click action captures both the callback and the card, so it is rebuilt
                    // when the callback differs or a different card instance arrives. Using or
                    // rather than || makes both checks run on every pass, which keeps the slot
                    // order fixed.
                    val inputsChanged = composer.changed(onClick) or composer.changedInstance(selfArg)
                    var clickAction = composer.rememberedValue()
                    if (inputsChanged || clickAction == ComposerCompanion.Empty) {
                        clickAction = ClickAction(onClick, 25, selfArg)
                        composer.updateRememberedValue(clickAction)
                    }
                    composer.end(false)
                    val modifierCompanion = EmptyModifier.INSTANCE
                    // The card's modifier adds the remembered click action through a_2.f on the
                    // empty modifier, then a_2.l with 16. The column below is centered
                    // horizontally.
                    val cardModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.f(
                            modifierCompanion,
                            false,
                            null,
                            null,
                            clickAction as Function0<*>,
                            15,
                        ),
                        16f,
                    )
                    val measurePolicy =
                        Columns.columnMeasurePolicy(Arrangements.Top, Alignments.CenterHorizontally, composer, 48)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, cardModifier)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    val avatar = selfArg.avatar
                    val info = selfArg.info
                    composer.startReplaceGroup(-1235323523)
                    // The avatar is drawn only when present, and always inside its own replace
                    // group. That way, an avatar appearing or disappearing does not shift the
                    // slots of the texts that follow.
                    if (avatar != null) {
                        Avatars.Avatar(
                            avatar,
                            40,
                            ScreenParts.clip(androidx.compose.foundation.layout.d_2.l(modifierCompanion, 60f), Shapes.circle),
                            composer,
                            48,
                        )
                    }
                    composer.end(false)
                    Gaps.VerticalGap(0.0f, 5f, composer, 48, 1)
                    val title = info.title
                    val titleColor = AppTheme.textColors.primary
                    val titleStyle = AppTheme.typography.body
                    Texts.Text(title, null, titleColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066)
                    val gap = 6f
                    Gaps.VerticalGap(0.0f, gap, composer, 48, 1)
                    val subscribers = info.subscribers
                    val formatArgs = arrayOf<Any?>(subscribers)
                    composer.startReplaceGroup(-1609356747)
                    // Resources are taken from the composition. The one-element format array is
                    // copied before being spread into getQuantityString.
                    val resources = ResourcesUtil.resources(composer)
                    val args = formatArgs.copyOf(1)
                    // Counts above Int range are mapped to "1" plus their last two digits for plural selection.
                    val quantity = if (subscribers > 2147483647L) {
                        // Example: 5000000042 subscribers gives a string ending in 42, so the
                        // plural quantity is 142; any count up to 2147483647 is used unchanged.
                        // Only the plural choice uses the reduced number, because args still holds
                        // the full Long.
                        val text = subscribers.toString()
                        val length = text.length
                        val tail = text.substring(length - (if (2 > length) length else 2))
                        ("1" + tail).toInt()
                    } else {
                        subscribers.toInt()
                    }
                    // getQuantityString picks the plural form from quantity and formats it with
                    // args, so the text shows the original count.
                    val quantityString = resources.getQuantityString(2131820559, quantity, *args)
                    composer.end(false)
                    val countColor = AppTheme.textColors.secondary
                    val countStyle = AppTheme.typography.caption
                    Texts.Text(quantityString, null, countColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, countStyle, composer, 0, 0, 131066)
                    Gaps.VerticalGap(0.0f, gap, composer, 48, 1)
                    val description = info.description
                    val descriptionColor = AppTheme.textColors.primary
                    val descriptionStyle = AppTheme.typography.body
                    Texts.Text(description, null, descriptionColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 131066)
                    // Closes the card column node; the avatar, the gaps and the three texts above
                    // are its children.
                    composer.end(true)
                }
                Unit
            }
            18 -> run {
                val state = p1 as PlayerState
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val center = Alignments.Center
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(state)) 4 else 2) else changed
                // The dirty mask is keyed on the PlayerState in p1. The state's type then picks
                // one of three groups with distinct keys, so a switch from loading to ready drops
                // the loading box's slots.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (state is PlayerLoading) {
                    composer.startReplaceGroup(692588552)
                    // Loading shows a box built on d_2.c that centers a progress indicator in the
                    // theme's accent color. Here end(true) closes the box node and end(false)
                    // closes the replace group.
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = Boxes.boxMeasurePolicy(center, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, fill)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    val colors = AppTheme.colors
                    ProgressIndicators.CircularProgressIndicator(null, colors.accent, 0.0f, 0L, 0, 0.0f, composer, 0, 61)
                    composer.end(true)
                    composer.end(false)
                } else if (state is PlayerReady) {
                    composer.startReplaceGroup(692910208)
                    // Ready passes the c_2 value from arg1 and the video carried by the ready
                    // state to the shared player content, without any layout node of its own.
                    VideoContent.player.Content(
                        arg1 as androidx.compose.foundation.layout.c_2,
                        state.video,
                        composer,
                        0,
                    )
                    composer.end(false)
                } else {
                    // An unknown player state type throws, as in branch 4.
                    if (state !is PlayerError) {
                        throw Errors.noWhenBranch(-116206992, composer, false)
                    }
                    composer.startReplaceGroup(693030612)
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val retryState = arg2 as MutableState<*>
                    val measurePolicy = Boxes.boxMeasurePolicy(center, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, fill)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    composer.startReplaceGroup(5004770)
                    // The retry action wraps the MutableState from arg2 and is rebuilt when
                    // composer.changed finds that state unequal to the stored one. ErrorContent is
                    // drawn inside a centered box, like the loading case.
                    val retryChanged = composer.changed(retryState)
                    var onRetry = composer.rememberedValue()
                    if (retryChanged || onRetry == ComposerCompanion.Empty) {
                        onRetry = RetryAction(retryState, 28)
                        composer.updateRememberedValue(onRetry)
                    }
                    composer.end(false)
                    VideoScreenParts.ErrorContent(onRetry as Function0<*>, composer, 0)
                    composer.end(true)
                    composer.end(false)
                }
                Unit
            }
            19 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.d_2.c
                    // The box is built on d_2.c with the video screen's background color on a
                    // rectangle shape. It holds the player first and then a close button.
                    val background = androidx.compose.foundation.a_2.b(
                        fill,
                        VideoScreenParts.backgroundColor,
                        RectShapes.rectangle,
                    )
                    val videoPlayerState = arg1 as PlayerController
                    val navController = arg2 as NavController
                    val topStart = Alignments.TopStart
                    val measurePolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, background)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    // The player gets the PlayerController from arg1 and the same d_2.c modifier
                    // that the surrounding box uses.
                    VideoScreenParts.Player(videoPlayerState, fill, composer, 48)
                    composer.startReplaceGroup(5004770)
                    val navChanged = composer.changedInstance(navController)
                    var onBack = composer.rememberedValue()
                    // The back action is bound to the NavController's identity and rebuilt only
                    // for a different instance.
                    if (navChanged || onBack == ComposerCompanion.Empty) {
                        onBack = NavigationAction(navController, 21)
                        composer.updateRememberedValue(onBack)
                    }
                    composer.end(false)
                    // The close button's modifier comes from b.a.a with TopStart, wrapped by
                    // LayoutHelpers.insetsPadding. The button shows VideoContent.closeIcon and
                    // calls the remembered back action.
                    IconButtons.IconButton(
                        onBack as Function0<*>,
                        LayoutHelpers.insetsPadding(
                            androidx.compose.foundation.layout.b.a.a(EmptyModifier.INSTANCE, topStart),
                        ),
                        false,
                        null,
                        null,
                        VideoContent.closeIcon,
                        composer,
                        1572864,
                        60,
                    )
                    composer.end(true)
                }
                Unit
            }
            20 -> run {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val audioPlayer = arg2 as NavController
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(EmptyModifier.INSTANCE, padding)
                    val self = arg1 as AudioViewModel
                    composer.startReplaceGroup(5004770)
                    val navChanged = composer.changedInstance(audioPlayer)
                    var receiver = composer.rememberedValue()
                    // The NavController held in arg2, named audioPlayer here, is wrapped in a
                    // NavigationAction of kind 24. It is passed to AudioContent as the third
                    // argument and rebuilt only when a different instance arrives.
                    if (navChanged || receiver == ComposerCompanion.Empty) {
                        receiver = NavigationAction(audioPlayer, 24)
                        composer.updateRememberedValue(receiver)
                    }
                    val playPause = receiver as Function0<*>
                    composer.end(false)
                    AudioScreen.AudioContent(modifier, self, playPause, composer, 0)
                }
                Unit
            }
            21 -> run {
                val composer = p2 as Composer
                // Returns a Modifier with an animated position. A derived state computes the
                // target Offset through arg1, an Animatable follows it from a launched effect, and
                // arg2 turns a position provider into the final Modifier.
                composer.startReplaceGroup(759876635)
                val calculation = arg1 as Function0<*>
                var receiver = composer.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (receiver == empty) {
                    // The derived state is created once, from the first calculation in arg1, and
                    // then kept. A later, different calculation in arg1 does not replace this
                    // slot.
                    receiver = ComposeRuntime.derivedStateOf(calculation)
                    composer.updateRememberedValue(receiver)
                }
                val counter = receiver as State<*>
                var remembered = composer.rememberedValue()
                if (remembered == empty) {
                    // The Animatable starts at the derived state's current Offset, read once
                    // through its packed value, so its starting point equals the first target.
                    val initial = (counter.value as Offset).packedValue
                    remembered = Animatable(
                        Offset(initial),
                        MagnifierDefaults.offsetConverter,
                        Offset(MagnifierDefaults.displacementThreshold),
                        8,
                    )
                    composer.updateRememberedValue(remembered)
                }
                val animatable = remembered as Animatable
                val key = Unit
                val animatableChanged = composer.changed(animatable)
                var effect = composer.rememberedValue()
                if (animatableChanged || effect == empty) {
                    effect = MagnifierAnimation(counter, animatable, null)
                    composer.updateRememberedValue(effect)
                }
                // Keyed on Unit, the effect launches once when this group enters composition and
                // is not restarted by recomposition. This holds even when a new effect object is
                // remembered because the animatable changed.
                ComposeRuntime.LaunchedEffect(key, effect as Function2<*, *, *>, composer)
                val animationState = animatable.internalState
                val modifierFactory = arg2 as Function1<Any?, Any?>
                val stateChanged = composer.changed(animationState)
                var position = composer.rememberedValue()
                if (stateChanged || position == empty) {
                    // The position provider wraps the animatable's internal state object and is
                    // rebuilt only when that object differs from the stored one.
                    position = ValueProvider(3, animationState)
                    composer.updateRememberedValue(position)
                }
                // arg2 is called once per pass with the provider and must return a Modifier; the
                // group is closed before that Modifier becomes invoke's result.
                val modifier = modifierFactory.invoke(position as Function0<*>) as Modifier
                composer.end(false)
                modifier
            }
            22 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val self = arg2 as DialogController
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = arg1 as ChatDialogState
                    composer.startReplaceGroup(5004770)
                    val controllerChanged = composer.changed(self)
                    var onDismiss = composer.rememberedValue()
                    // The dismiss action wraps the DialogController from arg2 and is rebuilt when
                    // composer.changed finds it unequal to the stored one. ChatDialog gets the
                    // chat dialog state from arg1.
                    if (controllerChanged || onDismiss == ComposerCompanion.Empty) {
                        onDismiss = DismissAction(self, 29)
                        composer.updateRememberedValue(onDismiss)
                    }
                    composer.end(false)
                    ChatComposables.ChatDialog(viewModel, onDismiss as Function0<*>, composer, 0)
                }
                Unit
            }
            23 -> run {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val receiver = arg2 as Function1<*, *>
                // The dirty mask is keyed on the lazy item scope in p1, so a new scope object
                // makes the item run again.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(itemScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(5004770)
                    val headerChanged = composer.changed(receiver)
                    var onHeader = composer.rememberedValue()
                    val empty = ComposerCompanion.Empty
                    // Three callbacks are built from the same receiver function in arg2: one for
                    // the header here, and further down one for opening and a two-argument one for
                    // the card action. Each sits in its own replace group and checks
                    // composer.changed(receiver), so all three are rebuilt together when the
                    // receiver changes.
                    if (headerChanged || onHeader == empty) {
                        onHeader = ForwardingLambda(receiver, 2)
                        composer.updateRememberedValue(onHeader)
                    }
                    composer.end(false)
                    Headers.SectionHeader(receiver, null, onHeader as Function1<*, *>, composer, 0)
                    val modifierCompanion = EmptyModifier.INSTANCE
                    // The stream column's modifier starts from the lazy scope's a_2.b on the empty
                    // modifier, followed by d_2.c with 1.0.
                    val column = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.lazy.a_2.b(itemScope, modifierCompanion, null, null, 7),
                        1.0f,
                    )
                    val stream = arg1 as StreamItem
                    val measurePolicy = Columns.columnMeasurePolicy(Arrangements.Top, Alignments.Start, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, column)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    composer.startReplaceGroup(5004770)
                    val openChanged = composer.changed(receiver)
                    var onOpen = composer.rememberedValue()
                    if (openChanged || onOpen == empty) {
                        onOpen = ForwardingLambda(receiver, 3)
                        composer.updateRememberedValue(onOpen)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(5004770)
                    val actionChanged = composer.changed(receiver)
                    var onAction = composer.rememberedValue()
                    if (actionChanged || onAction == empty) {
                        onAction = PairCallback(receiver, 1, 0.toByte())
                        composer.updateRememberedValue(onAction)
                    }
                    composer.end(false)
                    // The card gets the StreamItem from arg1, the open and action callbacks, the
                    // author page value for analytics, and a d_2.c modifier. A divider follows the
                    // card inside the same column.
                    StreamCards.StreamCard(
                        stream,
                        onOpen as Function1<*, *>,
                        onAction as Function2<*, *, *>,
                        VideoStreamAnalytics.Page.author,
                        false,
                        androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                        composer,
                        224256,
                    )
                    Dividers.Divider(null, composer, 0)
                    composer.end(true)
                }
                Unit
            }
            24 -> run {
                val boxWithConstraintsScope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val post = arg1 as StreamPreview
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(boxWithConstraintsScope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The cover height is the box's maximum width divided by 1.7777778, a 16:9
                    // shape. For example, a width of 360 gives a height of 202.5.
                    val boxMaxWidth = ConstraintsUtil.maxWidthDp(boxWithConstraintsScope.b)
                    val videoHeight: Float = boxMaxWidth / 1.7777778f
                    val url = post.imageUrl
                    composer.startReplaceGroup(5004770)
                    val urlChanged = composer.changed(url)
                    var image = composer.rememberedValue()
                    // The image model is remembered per URL: an equal URL reuses the stored
                    // ImageUrl, while a different one builds a new ImageUrl from post.imageUrl.
                    if (urlChanged || image == ComposerCompanion.Empty) {
                        image = ImageUrl(post.imageUrl)
                        composer.updateRememberedValue(image)
                    }
                    val videoPlayerState = image as ImageUrl
                    composer.end(false)
                    // Width and height packed into one size value.
                    val size = (boxMaxWidth.toRawBits().toLong() shl 32) or
                        (videoHeight.toRawBits().toLong() and 0xffffffffL)
                    // The size passed below holds the width's float bits in the upper 32 bits and
                    // the height's in the lower 32. The 0xffffffff mask stops sign extension of
                    // the height bits from overwriting the upper half.
                    val scale = ContentScales.defaultScale
                    // The cover's modifier applies a_2.d with the same 1.7777778 ratio over d_2.c
                    // on the Modifier from arg2. The remembered image, the packed size and the
                    // default content scale go with it.
                    CoverImages.CoverImage(
                        androidx.compose.foundation.layout.a_2.d(
                            1.7777778f,
                            androidx.compose.foundation.layout.d_2.c(arg2 as Modifier, 1.0f),
                            false,
                        ),
                        videoPlayerState,
                        size,
                        0.0f,
                        scale,
                        2131233574,
                        composer,
                        196608,
                        24,
                    )
                }
                Unit
            }
            25 -> run {
                val isLogged = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val alignment = Alignments.CenterHorizontally
                // The Boolean in p1 drives both the dirty mask and the branch taken. True draws a
                // column holding a progress indicator sized 24 with a stroke of 2; false draws the
                // pin code form.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(isLogged)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = EmptyModifier.INSTANCE
                    if (isLogged) {
                        composer.startReplaceGroup(-1737273320)
                        val column = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                        val measurePolicy = Columns.columnMeasurePolicy(Arrangements.Top, alignment, composer, 48)
                        val hashCode = composer.T.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ModifierMaterializer.materialize(composer, column)
                        val factory = NodeSetters.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                        ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                        val setHash = NodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != hashCode) {
                            AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                        }
                        ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                        // The progress indicator is the only child of this column, so end(true)
                        // closes the column and end(false) closes the replace group.
                        ProgressIndicators.CircularProgressIndicator(
                            androidx.compose.foundation.layout.d_2.l(modifierCompanion, 24f),
                            0L,
                            2f,
                            0L,
                            0,
                            0.0f,
                            composer,
                            390,
                            58,
                        )
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1736936567)
                        val column = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                        val self = arg1 as LoginState
                        val viewModel = arg2 as LoginPhoneViewModel
                        val measurePolicy = Columns.columnMeasurePolicy(Arrangements.Top, alignment, composer, 48)
                        val hashCode = composer.T.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ModifierMaterializer.materialize(composer, column)
                        val factory = NodeSetters.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                        ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                        val setHash = NodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != hashCode) {
                            AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                        }
                        ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                        val pinCode = self.pinCode
                        composer.startReplaceGroup(5004770)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onPinCode = composer.rememberedValue()
                        // The pin code callback is a bound reference to the view model's
                        // inputPinCode, which takes a TextFieldValue according to the JVM
                        // signature given. It is rebuilt only for a different view model instance.
                        if (viewModelChanged || onPinCode == ComposerCompanion.Empty) {
                            val reference = ViewModelFunctionReference(
                                1,
                                viewModel,
                                LoginPhoneViewModel::class.java,
                                "inputPinCode",
                                "inputPinCode(Landroidx/compose/ui/text/input/TextFieldValue;)V",
                                0,
                                7,
                            )
                            composer.updateRememberedValue(reference)
                            onPinCode = reference
                        }
                        composer.end(false)
                        PostComponents.PinCodeField(pinCode, onPinCode as Function1<*, *>, composer, 0)
                        // The pin field and the rest of the login content share one column, so
                        // end(true) closes that column and end(false) closes the replace group.
                        PostComponents.LoginPhoneContent(self, viewModel, composer, 0)
                        composer.end(true)
                        composer.end(false)
                    }
                }
                Unit
            }
            26 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val spacing = 20f
                    // The dialog column is built on d_2.c through a_2.p with 10 and 20. It holds a
                    // header, a 20 spacer, a search field, the tag list and an option list, in
                    // that order.
                    val column = androidx.compose.foundation.layout.a_2.p(fill, 0.0f, 10f, 0.0f, spacing, 5)
                    val alignment = Alignments.CenterHorizontally
                    val self = arg1 as TagSearchModel
                    val result = arg2 as MutableState<*>
                    val measurePolicy = Columns.columnMeasurePolicy(Arrangements.Top, alignment, composer, 48)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, column)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    ComposeRuntime.set(materialized, NodeSetters.SetModifier, composer)
                    DialogHeaders.Header(composer, 0)
                    val modifierCompanion = EmptyModifier.INSTANCE
                    LayoutHelpers.Spacer(composer, androidx.compose.foundation.layout.d_2.d(modifierCompanion, spacing))
                    composer.startReplaceGroup(1849434622)
                    var query = composer.rememberedValue()
                    val empty = ComposerCompanion.Empty
                    // The query starts as an empty string and is kept by this group. It survives
                    // recomposition, but begins again empty if this content leaves composition and
                    // returns.
                    if (query == empty) {
                        query = ComposeRuntime.mutableStateOf("")
                        composer.updateRememberedValue(query)
                    }
                    val input = query as MutableState<*>
                    composer.end(false)
                    val value = input.value as String
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(12f, 0.0f, 2)
                    val fieldModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, 16f, 0.0f, 2)
                    composer.startReplaceGroup(5004770)
                    var onQueryChange = composer.rememberedValue()
                    // The query setter has no key and is created once. It writes into the same
                    // remembered MutableState the field reads its value from.
                    if (onQueryChange == empty) {
                        onQueryChange = StateSetter(input, 25)
                        composer.updateRememberedValue(onQueryChange)
                    }
                    composer.end(false)
                    FormFields.SearchField(
                        value,
                        onQueryChange as Function1<*, *>,
                        fieldModifier,
                        0.0f,
                        contentPadding,
                        0L,
                        null,
                        null,
                        composer,
                        25008,
                        232,
                    )
                    composer.startReplaceGroup(1849434622)
                    var selected = composer.rememberedValue()
                    if (selected == empty) {
                        // The selection state is remembered once with J_2.a as its start value,
                        // and is shared by the tag list and the select action below.
                        selected = ComposeRuntime.mutableStateOf(kotlin.collections.J_2.a)
                        composer.updateRememberedValue(selected)
                    }
                    val selectedState = selected as MutableState<*>
                    composer.end(false)
                    // TagList gets the TagSearchModel from arg1, together with both the query
                    // state and the selection state.
                    PostComponents.TagList(self, input, selectedState, composer, 432)
                    val listModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                        0.0f,
                        18f,
                        0.0f,
                        0.0f,
                        13,
                    )
                    composer.startReplaceGroup(-1633490746)
                    val resultChanged = composer.changed(result)
                    var onSelect = composer.rememberedValue()
                    // Bound to the remembered selection and arg2's result state; rebuilt when the
                    // result state changes.
                    if (resultChanged || onSelect == empty) {
                        onSelect = SelectionAction(selectedState, result, 2)
                        composer.updateRememberedValue(onSelect)
                    }
                    composer.end(false)
                    FormFields.OptionList(
                        listModifier,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        onSelect as Function1<*, *>,
                        composer,
                        805306374,
                        510,
                    )
                    composer.end(true)
                }
                Unit
            }
            27 -> run {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dialog = arg2 as DialogController
                val context = arg1 as Context
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1633490746)
                    val inputsChanged = composer.changedInstance(context) or composer.changed(dialog)
                    var onConfirm = composer.rememberedValue()
                    // The confirm action captures both the Context and the DialogController, and
                    // is rebuilt when either one changes. Both checks always run because they are
                    // joined with or rather than ||. ActionDialog receives only this callback.
                    if (inputsChanged || onConfirm == ComposerCompanion.Empty) {
                        onConfirm = PlayerAction(context, 29, dialog)
                        composer.updateRememberedValue(onConfirm)
                    }
                    composer.end(false)
                    ActionDialogs.ActionDialog(onConfirm as Function0<*>, composer, 0)
                }
                Unit
            }
            28 -> run {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The list modifier applies the padding from p1 to d_2.c through a_2.k, then
                    // passes Dimens.bottomBarHeight to a_2.n.
                    val modifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, padding),
                        0.0f,
                        Dimens.bottomBarHeight,
                        1,
                    )
                    val items = arg1 as PagingItems
                    composer.startReplaceGroup(1849434622)
                    var itemKey = composer.rememberedValue()
                    // The key mapper has no key check and is created once, so every pass hands the
                    // same Mapper instance to PagedList.
                    if (itemKey == ComposerCompanion.Empty) {
                        itemKey = Mapper(11)
                        composer.updateRememberedValue(itemKey)
                    }
                    composer.end(false)
                    val callbacks = arg2 as ListCallbacks
                    val pageSize = PagingDefaults.pageSize
                    // PagedList receives the PagingItems from arg1, the modifier, the remembered
                    // key mapper and the ListCallbacks from arg2.
                    Feeds.PagedList(
                        items,
                        modifier,
                        false,
                        null,
                        itemKey as Function1<*, *>,
                        null,
                        callbacks,
                        null,
                        composer,
                        2121728,
                        428,
                    )
                }
                Unit
            }
            else -> run {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Reached for kind 29 and for any other kind outside 0 to 28. It reads
                // AccountState from arg1 and AccountSettingsViewModel from arg2, and skips under
                // the same padding rule as branch 3.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val padded = androidx.compose.foundation.layout.a_2.k(fill, padding)
                    val horizontal = 16f
                    // The outer column's modifier applies the padding from p1 to d_2.c through
                    // a_2.k, then a_2.p with 16.
                    val column = androidx.compose.foundation.layout.a_2.p(padded, 0.0f, 0.0f, 0.0f, horizontal, 7)
                    val settings = arg1 as AccountState
                    val self = arg2 as AccountSettingsViewModel
                    val top = Arrangements.Top
                    val start = Alignments.Start
                    val measurePolicy = Columns.columnMeasurePolicy(top, start, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, column)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setter objects are kept in locals because the nested column further down
                    // reuses them, along with the outer node's factory.
                    val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                    ComposeRuntime.set(measurePolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.SetResolvedCompositionLocals
                    ComposeRuntime.set(localMap, setLocals, composer)
                    val setHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        AnimationHelpers.applyCompositeKeyHash(hashCode, composer, hashCode, setHash)
                    }
                    val setModifier = NodeSetters.SetModifier
                    ComposeRuntime.set(materialized, setModifier, composer)
                    Gaps.VerticalGap(0.0f, 24f, composer, 48, 1)
                    composer.startReplaceGroup(5004770)
                    val avatarChanged = composer.changedInstance(self)
                    var uri = composer.rememberedValue()
                    val empty = ComposerCompanion.Empty
                    // Avatar changes go through a bound reference to changeAvatar, which takes a
                    // Uri. It is rebuilt only when a different view model instance arrives.
                    if (avatarChanged || uri == empty) {
                        uri = ViewModelFunctionReference(
                            1,
                            self,
                            AccountSettingsViewModel::class.java,
                            "changeAvatar",
                            "changeAvatar(Landroid/net/Uri;)V",
                            0,
                            8,
                        )
                        composer.updateRememberedValue(uri)
                    }
                    composer.end(false)
                    com.bumptech.glide.d_2.d(settings, uri as Function1<*, *>, composer, 0)
                    val gap = 30f
                    Gaps.VerticalGap(0.0f, gap, composer, 48, 1)
                    composer.startReplaceGroup(5004770)
                    val nameChanged = composer.changedInstance(self)
                    var callback = composer.rememberedValue()
                    // Name input goes through a bound reference to inputName, which takes a
                    // String. It follows the same identity rule as the avatar reference.
                    if (nameChanged || callback == empty) {
                        val reference = ViewModelFunctionReference(
                            1,
                            self,
                            AccountSettingsViewModel::class.java,
                            "inputName",
                            "inputName(Ljava/lang/String;)V",
                            0,
                            9,
                        )
                        composer.updateRememberedValue(reference)
                        callback = reference
                    }
                    composer.end(false)
                    com.bumptech.glide.d_2.a(settings, callback as Function1<*, *>, composer, 0)
                    Gaps.VerticalGap(0.0f, gap, composer, 48, 1)
                    // A second column is nested inside the first. It repeats the node steps with
                    // its own hash, locals and modifier, and holds the G_2.m content and the
                    // footer.
                    val inner = androidx.compose.foundation.layout.a_2.n(fill, horizontal, 0.0f, 2)
                    val innerPolicy = Columns.columnMeasurePolicy(top, start, composer, 0)
                    val innerHashCode = composer.T.hashCode()
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerMaterialized = ModifierMaterializer.materialize(composer, inner)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(innerPolicy, setMeasurePolicy, composer)
                    ComposeRuntime.set(innerLocalMap, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != innerHashCode) {
                        AnimationHelpers.applyCompositeKeyHash(innerHashCode, composer, innerHashCode, setHash)
                    }
                    ComposeRuntime.set(innerMaterialized, setModifier, composer)
                    com.google.android.gms.internal.play_billing.G_2.m(composer, 0)
                    SettingsItems.Footer(
                        androidx.compose.foundation.layout.a_2.p(EmptyModifier.INSTANCE, 0.0f, 18f, 0.0f, 0.0f, 13),
                        composer,
                        6,
                    )
                    // The first end(true) closes the inner column and the second closes the outer
                    // one, matching the two startReusableNode calls in reverse order.
                    composer.end(true)
                    composer.end(true)
                }
                Unit
            }
        }
}
