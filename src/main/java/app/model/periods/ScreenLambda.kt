/*
 * Holds four untyped slots plus `kind`, and h casts those slots to whatever one screen body or
 * list-item body needs, then renders it. Kinds 0 to 10 each have their own branch; any other
 * value, negative ones included, falls to the image branch at the end. In the list branches (1, 2,
 * 3, 8, 9), `value` carries the item index and `changed` carries flag bits. Most branches keep
 * each callback through a read-compare-store sequence on the composer, so a callback is only
 * rebuilt when its inputs report a change. A slot that does not hold the type its branch casts to
 * fails with ClassCastException when h runs, not when the object is built.
 */
package app.model.periods

import android.util.LongSparseArray
import args.ScreenArgs
import argscreens.ArgsScreens
import attachmentui.AttachmentComposables
import audioactions.TrackClickAction
import audiolist.AudioLoadedSingletons
import audiolist.AudioSingletons
import audiolist.TrackAction
import audiomodels.AudioTrack
import audiorows.TrackRowContent
import blockactions.BlockAction
import blockactions.BlockCallback
import blockactions.BlockLaunchedEffect
import blockclicks.BlockClickAction
import blockeffects.BlockEffects
import chatitems.ForwardAction
import chatitems.ServiceItem
import chatmodels.ChatItem
import chatmodels.ChatSelection
import chatstate.ChatItems
import complaint.ComplaintComposables
import complaint.ComplaintState
import composeutil.ComposerOutlines
import details.DetailsAction
import details.DetailsArgs
import details.DetailsNavAction
import details.DetailsViewModel
import detailsmodel.DetailsContent
import detailsui.DetailsScreens
import editorblocks.AttachmentBlock
import editorblocks.EditorBlock
import editorblocks.TextBlock
import editorstate.EditorState
import app.feed.filter.FeedFilterState
import app.feed.filter.FeedFilterViewModel
import feedfilterui.FeedFilterComposables
import functions.InvokeAction
import imageloading.ImageTarget
import itemui.ItemComposables
import kotlinx.coroutines.CoroutineScope
import listui.ListItems
import messaging.MessagingScreens
import navactions.NavAction
import params.ScreenParams
import reasonactions.ReasonSelectAction
import reorder.ReorderState
import screens.ScreenComposables
import selection.SelectionState
import selection.ToggleSelectionAction
import selectionui.SelectableItems
import stateactions.MutableStateAction
import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel
import uicommon.MessageItem
import uicommon.MessageRows

// Composable lambda bodies for several screens; `kind` selects which one runs.
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : xa.m_2 {

    /**
     * Takes `kind` first and the middle two slots in the order third, second, then hands them to
     * the primary constructor in slot order. With arguments (5, a, b, c, d, true), first is a,
     * second is c, third is b and fourth is d. `flag` is ignored, so true and false build equal
     * objects.
     */
    constructor(
        kind: Int,
        first: Any?,
        third: Any?,
        second: Any?,
        fourth: Any?,
        @Suppress("UNUSED_PARAMETER") flag: Boolean,
    ) : this(first, second, third, fourth, kind)

    /**
     * Puts `navController` into `second` and leaves `first` where it is, which is the layout kinds
     * 4, 5 and 6 cast back: second as b4.E_2, first as the screen's own argument, then two `() ->
     * Unit` values.
     */
    constructor(
        navController: b4.E_2,
        first: Any?,
        third: () -> Unit,
        fourth: () -> Unit,
        kind: Int,
    ) : this(first, navController, third, fourth, kind)

    /**
     * Fixes `kind` at 7 and maps args, navController, content and viewModel to first, second,
     * third and fourth. Those are the exact casts the kind 7 branch makes, so a details screen
     * cannot be built with its slots out of order.
     */
    constructor(
        args: DetailsArgs,
        content: DetailsContent,
        viewModel: DetailsViewModel,
        navController: b4.E_2,
    ) : this(args, navController, content, viewModel, 7)

    /**
     * Returns Unit on every path, and each branch ends in its own return. `scope` and `changed`
     * are only read by the list-item kinds. `value` is an index for kinds 1, 2, 3, 8 and 9, a
     * Boolean for kind 10 and an ImageTarget for the final branch. Kinds 0 and 4 to 7 read
     * neither.
     */
    override fun h(scope: Any?, value: Any?, composer: Any?, changed: Any?): Any? {
        // Only kind 1 reassigns this, and only when the current block holds focus. All other
        // branches build their modifiers on top of this starting value.
        var modifier: y0.s_2 = y0.p_2.a
        // Every remembered slot read through M() below is compared with this value by identity.
        // When they match, the slot has nothing stored yet and the callback is created and passed
        // to j0.
        val empty = m0.m_2.a
        when (kind) {
            0 -> {
                val composerArg = composer as m0.n
                val state = first as FeedFilterState
                val navController = second as b4.E_2
                val onBack = third as () -> Unit
                val viewModel = fourth as FeedFilterViewModel
                val composerImpl = composerArg as m0.s_2
                // The Y(5004770) here pairs with q(false) after the remember step. The same key
                // wraps single-input remembers in the other branches too.
                composerImpl.Y(5004770)
                // `f(viewModel)` reports whether the view model differs from the last call. If it
                // does, a fresh `obtainEvent` reference replaces the stored one, so the screen
                // never sends events to an outdated view model.
                val changedViewModel = composerImpl.f(viewModel)
                var obtainEvent = composerImpl.M()
                if (changedViewModel || obtainEvent === empty) {
                    obtainEvent = viewModel::obtainEvent
                    composerImpl.j0(obtainEvent)
                }
                composerImpl.q(false)
                FeedFilterComposables.FeedFilterScreen(
                    state,
                    navController,
                    onBack,
                    obtainEvent as (Any?) -> Unit,
                    composerImpl,
                    0,
                )
                return Unit
            }
            1 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val index = (value as Number).toInt()
                val composerArg = composer as m0.n
                var dirty = (changed as Number).toInt()
                val focusManager = fourth as D0.i_2
                val editorState = first as EditorState
                val focusedIndex = editorState.focusedIndex
                val blocks = editorState.blocks
                // Bits 0x30 hold the index's change state. Only when the caller left both clear
                // does this branch ask d(index), setting 32 if it returns true and 16 otherwise. A
                // caller-supplied 16 or 32 is kept as given.
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or if ((composerArg as m0.s_2).d(index)) 32 else 16
                }
                // 0x91 checks bits 1, 16 and 128, and the test needs exactly 16 and 128 set with
                // bit 1 clear. For dirty 144 the masked value is 144, so the body may be skipped
                // if B() agrees. For dirty 145 or 176 it does not match and the body runs.
                if ((dirty and 0x91) == 144 && (composerArg as m0.s_2).B()) {
                    composerArg.S()
                } else {
                    // The index is used without a range check, so the lazy list must not request
                    // an index past `blocks`. A block that is neither TextBlock nor
                    // AttachmentBlock still passes this cast and reaches the empty branch below.
                    val block = blocks[index] as EditorBlock
                    // `focusedIndex.h()` is compared with the index twice, once for the flag
                    // handed to the item and once to decide whether `second` (cast to D0.q_2) is
                    // attached to the modifier. Only the focused block gets that wrapping.
                    val focused = focusedIndex.h() == index
                    if (focusedIndex.h() == index) {
                        modifier = androidx.compose.ui.focus.a_2.a(modifier, second as D0.q_2)
                    }
                    if (block is TextBlock) {
                        val composerImpl = composerArg as m0.s_2
                        composerImpl.Y(-2084794079)
                        val textState = block.state
                        // True for a list of zero or one block, so a lone text block is told it is
                        // the only one.
                        val single = blocks.size <= 1
                        composerImpl.Y(-1633490746)
                        val changedState = composerImpl.h(editorState)
                        // `indexBits == 32` forces every callback in this block to be rebuilt when
                        // d(index) reported the index as changed. That keeps each callback from
                        // holding the index of a reused slot.
                        val indexBits = dirty and 0x70
                        val invalidValue = changedState or (indexBits == 32)
                        var onValueChange = composerImpl.M()
                        if (invalidValue || onValueChange === empty) {
                            // The tags 0, 1 and 2 in the three BlockCallback calls give
                            // value-change, focus-change and key callbacks for the same editor
                            // state and index. Each is stored separately because each has its own
                            // Y/q group.
                            onValueChange = BlockCallback(editorState, index, 0)
                            composerImpl.j0(onValueChange)
                        }
                        val valueCallback = onValueChange as (Any?) -> Unit
                        composerImpl.q(false)
                        composerImpl.Y(-1633490746)
                        val invalidFocus = composerImpl.h(editorState) or (indexBits == 32)
                        var onFocusChanged = composerImpl.M()
                        if (invalidFocus || onFocusChanged === empty) {
                            onFocusChanged = BlockCallback(editorState, index, 1)
                            composerImpl.j0(onFocusChanged)
                        }
                        val focusCallback = onFocusChanged as (Any?) -> Unit
                        composerImpl.q(false)
                        // The focus callback is attached to the modifier through focus.a_2.b
                        // rather than passed as a parameter. That is why TextBlockField gets
                        // `textModifier` and not `modifier`.
                        val textModifier = androidx.compose.ui.focus.a_2.b(modifier, focusCallback)
                        composerImpl.Y(-1633490746)
                        val invalidKey = composerImpl.h(editorState) or (indexBits == 32)
                        var onKey = composerImpl.M()
                        if (invalidKey || onKey === empty) {
                            onKey = BlockCallback(editorState, index, 2)
                            composerImpl.j0(onKey)
                        }
                        val keyCallback = onKey as (Any?) -> Unit
                        composerImpl.q(false)
                        ItemComposables.TextBlockField(
                            textState,
                            single,
                            valueCallback,
                            textModifier,
                            keyCallback,
                            focused,
                            composerImpl,
                            3080,
                        )
                        // The effect is keyed on the block's state object. A different state
                        // instance at this index gives m0.b.h a different key than the last call.
                        val effectKey = block.state
                        composerImpl.Y(-1746271574)
                        // The stored effect lambda is rebuilt if the block, the editor state or
                        // the index changed. It is created with a trailing null argument to
                        // BlockLaunchedEffect.
                        val invalidEffect = composerImpl.h(block) or composerImpl.h(editorState) or (indexBits == 32)
                        var effect = composerImpl.M()
                        if (invalidEffect || effect === empty) {
                            effect = BlockLaunchedEffect(index, editorState, block, null)
                            composerImpl.j0(effect)
                        }
                        val effectBlock = effect as suspend CoroutineScope.() -> Unit
                        composerImpl.q(false)
                        m0.b.h(effectKey, effectBlock, composerImpl)
                        // Pairs with Y(-2084794079), closing the text-block group after the field
                        // and its effect have been emitted.
                        composerImpl.q(false)
                    } else if (block is AttachmentBlock) {
                        val composerImpl = composerArg as m0.s_2
                        composerImpl.Y(-2083428157)
                        composerImpl.Y(-1633490746)
                        val changedState = composerImpl.h(editorState)
                        val indexBits = dirty and 0x70
                        val invalidShown = changedState or (indexBits == 32)
                        var onShown = composerImpl.M()
                        if (invalidShown || onShown === empty) {
                            // Tag 0 is run through BlockSideEffect before the attachment item is
                            // emitted, and tag 1 (below) after it. Both use the same editor state
                            // and index, so moving either call would change which side of the item
                            // each one runs on.
                            onShown = BlockAction(editorState, index, 0)
                            composerImpl.j0(onShown)
                        }
                        val shownAction = onShown as () -> Unit
                        composerImpl.q(false)
                        BlockEffects.BlockSideEffect(shownAction, composerImpl, 0)
                        // `third` is cast to the post editor view model only on this path. A
                        // text-block-only list never needs `third` to hold that type, while
                        // `fourth` is cast to D0.i_2 for every block.
                        val viewModel = third as PostEditorScreenViewModel
                        composerImpl.Y(5004770)
                        val changedViewModel = composerImpl.f(viewModel)
                        var obtainEvent = composerImpl.M()
                        if (changedViewModel || obtainEvent === empty) {
                            obtainEvent = viewModel::obtainEvent
                            composerImpl.j0(obtainEvent)
                        }
                        composerImpl.q(false)
                        composerImpl.Y(-1224400529)
                        // The click action also depends on `focused` through g(focused). A change
                        // in focus alone rebuilds it, even if the manager, state and index stayed
                        // the same.
                        val invalidClick = composerImpl.h(focusManager) or composerImpl.h(editorState) or
                            (indexBits == 32) or composerImpl.g(focused)
                        var onClick = composerImpl.M()
                        if (invalidClick || onClick === empty) {
                            onClick = BlockClickAction(focusManager, editorState, index, focused)
                            composerImpl.j0(onClick)
                        }
                        val clickAction = onClick as () -> Unit
                        composerImpl.q(false)
                        AttachmentComposables.AttachmentBlockItem(
                            index,
                            block,
                            clickAction,
                            obtainEvent as (Any?) -> Unit,
                            modifier,
                            focused,
                            composerImpl,
                            (dirty shr 3) and 0xe,
                        )
                        composerImpl.Y(-1633490746)
                        val invalidHidden = composerImpl.h(editorState) or (indexBits == 32)
                        var onHidden = composerImpl.M()
                        if (invalidHidden || onHidden === empty) {
                            onHidden = BlockAction(editorState, index, 1)
                            composerImpl.j0(onHidden)
                        }
                        val hiddenAction = onHidden as () -> Unit
                        composerImpl.q(false)
                        BlockEffects.BlockSideEffect(hiddenAction, composerImpl, 0)
                        composerImpl.q(false)
                    } else {
                        val composerImpl = composerArg as m0.s_2
                        // Block types other than text and attachment get an empty Y/q group and
                        // render nothing.
                        composerImpl.Y(-2082553213)
                        composerImpl.q(false)
                    }
                }
                return Unit
            }
            2 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val index = (value as Number).toInt()
                val composerArg = composer as m0.n
                val changedFlags = (changed as Number).toInt()
                val viewModel = third as AudioLoadedViewModel
                var dirty: Int
                // Bits 6 track the item scope the same way bits 0x30 track the index: 4 if
                // f(itemScope) reports a change and 2 otherwise, and only when the caller left
                // both bits clear.
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composerArg as m0.s_2).f(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    // Written with a negated test, but it gives the same result as the other list
                    // branches: 32 when d(index) is true, 16 when false.
                    dirty = dirty or if (!(composerArg as m0.s_2).d(index)) 16 else 32
                }
                // 0x93 covers bits 1, 2, 16 and 128. The value 146 means the scope and index were
                // reported unchanged (2 and 16) with bit 128 set and bit 1 clear. P receives bit 1
                // and this flag, and when it returns false the branch calls S() instead of
                // building the row.
                val notSkipping = (dirty and 0x93) != 146
                val forceBit = dirty and 1
                val composerImpl = composerArg as m0.s_2
                if (composerImpl.P(forceBit, notSkipping)) {
                    // `first` is the track list indexed directly. `fourth` is a separate list
                    // forwarded untouched to TrackRowContent.
                    val track = (first as List<*>)[index] as AudioTrack
                    composerImpl.Y(-118532844)
                    // Passes only the index bits (dirty and 0x70) along with the ReorderState. A
                    // null transform means the row is drawn without the graphics wrapper below.
                    val transform = ItemComposables.rememberItemTransform(
                        second as ReorderState,
                        index,
                        composerImpl,
                        dirty and 0x70,
                    )
                    composerImpl.Y(5004770)
                    val changedTrack = composerImpl.h(track)
                    var onPlay = composerImpl.M()
                    if (changedTrack || onPlay === empty) {
                        // Tag 0 here differs from tag 2 in the twin branch for the other audio
                        // view model. The stored action is keyed only on the track, not on the
                        // index.
                        onPlay = TrackAction(track, 0)
                        composerImpl.j0(onPlay)
                    }
                    val playAction = onPlay as () -> Unit
                    composerImpl.q(false)
                    // Makes the row fill the width (fraction 1.0) before the item scope's own
                    // modifier step, called with two nulls and 7.
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                        itemScope,
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                        null,
                        null,
                        7,
                    )
                    val layerModifier =
                        if (transform != null) androidx.compose.ui.graphics.a_2.a(itemModifier, transform) else itemModifier
                    val trackIcon = AudioLoadedSingletons.trackIcon
                    composerImpl.Y(-1746271574)
                    // The row click depends on the play action, the view model and the track.
                    // Because the play action is itself remembered, it only changes identity when
                    // the track changes.
                    val invalidClick = composerImpl.f(playAction) or composerImpl.f(viewModel) or composerImpl.h(track)
                    var onClick = composerImpl.M()
                    if (invalidClick || onClick === empty) {
                        onClick = TrackClickAction(playAction, viewModel, track, 3)
                        composerImpl.j0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composerImpl.q(false)
                    ListItems.ListItem(
                        layerModifier,
                        0.0f,
                        trackIcon,
                        clickAction,
                        u0.c_2.e(
                            -1398507620,
                            TrackRowContent(track, viewModel, fourth as List<*>, playAction, 1),
                            composerImpl,
                        ),
                        composerImpl,
                        24960,
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            3 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val index = (value as Number).toInt()
                val composerArg = composer as m0.n
                val changedFlags = (changed as Number).toInt()
                // Identical in structure to kind 2, differing only in the view model type, the
                // icon source, the group keys and the tags 2, 4 and 2 passed to TrackAction,
                // TrackClickAction and TrackRowContent.
                val viewModel = third as AudioViewModel
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = (if ((composerArg as m0.s_2).f(itemScope)) 4 else 2) or changedFlags
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or if ((composerArg as m0.s_2).d(index)) 32 else 16
                }
                val notSkipping = (dirty and 0x93) != 146
                val forceBit = dirty and 1
                val composerImpl = composerArg as m0.s_2
                if (composerImpl.P(forceBit, notSkipping)) {
                    val track = (first as List<*>)[index] as AudioTrack
                    composerImpl.Y(1122944536)
                    val transform = ItemComposables.rememberItemTransform(
                        second as ReorderState,
                        index,
                        composerImpl,
                        dirty and 0x70,
                    )
                    composerImpl.Y(5004770)
                    val changedTrack = composerImpl.h(track)
                    var onPlay = composerImpl.M()
                    if (changedTrack || onPlay === empty) {
                        onPlay = TrackAction(track, 2)
                        composerImpl.j0(onPlay)
                    }
                    val playAction = onPlay as () -> Unit
                    composerImpl.q(false)
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                        itemScope,
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                        null,
                        null,
                        7,
                    )
                    val layerModifier =
                        if (transform != null) androidx.compose.ui.graphics.a_2.a(itemModifier, transform) else itemModifier
                    val trackIcon = AudioSingletons.trackIcon
                    composerImpl.Y(-1746271574)
                    val invalidClick = composerImpl.f(playAction) or composerImpl.f(viewModel) or composerImpl.h(track)
                    var onClick = composerImpl.M()
                    if (invalidClick || onClick === empty) {
                        onClick = TrackClickAction(playAction, viewModel, track, 4)
                        composerImpl.j0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composerImpl.q(false)
                    ListItems.ListItem(
                        layerModifier,
                        0.0f,
                        trackIcon,
                        clickAction,
                        u0.c_2.e(
                            -1195728383,
                            TrackRowContent(track, viewModel, fourth as List<*>, playAction, 2),
                            composerImpl,
                        ),
                        composerImpl,
                        24960,
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            4 -> {
                val composerArg = composer as m0.n
                // Kinds 4, 5 and 6 do no remembering of their own. They pass the four slots
                // through in the fixed order second, first, third, fourth, with the last argument
                // 0.
                ScreenComposables.ParamsScreen(
                    second as b4.E_2,
                    first as ScreenParams,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composerArg,
                    0,
                )
                return Unit
            }
            5 -> {
                val composerArg = composer as m0.n
                MessagingScreens.MessagingScreen(
                    second as b4.E_2,
                    first as com.google.firebase.messaging.q_2,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composerArg,
                    0,
                )
                return Unit
            }
            6 -> {
                val composerArg = composer as m0.n
                ArgsScreens.ArgsScreen(
                    second as b4.E_2,
                    first as ScreenArgs,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composerArg,
                    0,
                )
                return Unit
            }
            7 -> {
                val composerArg = composer as m0.n
                val navController = second as b4.E_2
                // Only the `state` of the details arguments reaches the screen, so the screen's
                // other fields are never read here.
                val detailsState = (first as DetailsArgs).state
                val content = third as DetailsContent
                val composerImpl = composerArg as m0.s_2
                composerImpl.Y(5004770)
                val viewModel = fourth as DetailsViewModel
                val changedViewModel = composerImpl.f(viewModel)
                var onAction = composerImpl.M()
                if (changedViewModel || onAction === empty) {
                    // Tag 1 builds a no-argument action on the view model that is rebuilt only
                    // when the view model changes. The navigate callback below is rebuilt when
                    // either the view model or the nav controller changes.
                    onAction = DetailsAction(viewModel, 1)
                    composerImpl.j0(onAction)
                }
                val action = onAction as () -> Unit
                composerImpl.q(false)
                composerImpl.Y(-1633490746)
                val invalidNavigate = composerImpl.f(viewModel) or composerImpl.h(navController)
                var onNavigate = composerImpl.M()
                if (invalidNavigate || onNavigate === empty) {
                    onNavigate = DetailsNavAction(viewModel, navController, 2)
                    composerImpl.j0(onNavigate)
                }
                val navigate = onNavigate as (Any?) -> Unit
                composerImpl.q(false)
                composerImpl.Y(5004770)
                val changedNavController = composerImpl.h(navController)
                var onBack = composerImpl.M()
                if (changedNavController || onBack === empty) {
                    // Tag 22 on NavAction gives the back callback, which depends only on the nav
                    // controller and so survives view-model changes.
                    onBack = NavAction(navController, 22)
                    composerImpl.j0(onBack)
                }
                val back = onBack as () -> Unit
                composerImpl.q(false)
                DetailsScreens.DetailsScreen(detailsState, content, action, navigate, back, composerImpl, 0)
                return Unit
            }
            8 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val index = (value as Number).toInt()
                val composerArg = composer as m0.n
                val changedFlags = (changed as Number).toInt()
                val fourthAction = fourth as (Any?) -> Unit
                val thirdAction = third as (Any?) -> Unit
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composerArg as m0.s_2).f(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or if ((composerArg as m0.s_2).d(index)) 32 else 16
                }
                val notSkipping = (dirty and 0x93) != 146
                val composerImpl = composerArg as m0.s_2
                if (composerImpl.P(dirty and 1, notSkipping)) {
                    // `first` must be a list of Strings and `second` a SelectionState. An option
                    // counts as selected when the selection's set contains the exact string.
                    val option = (first as List<*>)[index] as String
                    composerImpl.Y(359732128)
                    val selected = (second as SelectionState).selected.contains(option)
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(itemScope, modifier, null, null, 7)
                    composerImpl.Y(-1224400529)
                    // g(selected) makes the remembered toggle rebuild whenever the selected flag
                    // flips, because ToggleSelectionAction captures `selected` by value. For
                    // example, after a tap moves it from false to true, the next call builds an
                    // action holding true.
                    val invalidClick = composerImpl.g(selected) or composerImpl.f(thirdAction) or
                        composerImpl.f(option) or composerImpl.f(fourthAction)
                    var onClick = composerImpl.M()
                    if (invalidClick || onClick === empty) {
                        onClick = ToggleSelectionAction(selected, thirdAction, option, fourthAction)
                        composerImpl.j0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composerImpl.q(false)
                    SelectableItems.SelectableItem(option, selected, clickAction, itemModifier, composerImpl, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            9 -> {
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val index = (value as Number).toInt()
                val composerArg = composer as m0.n
                val changedFlags = (changed as Number).toInt()
                val dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composerArg as m0.s_2).f(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                val skipFlags =
                    if ((changedFlags and 0x30) == 0) dirty or (if ((composerArg as m0.s_2).d(index)) 32 else 16) else dirty
                // Same skip test as the other list branches, but the skip also needs B() to agree,
                // like kind 1 and unlike kinds 2, 3 and 8, which ask P.
                if ((skipFlags and 0x93) == 146 && (composerArg as m0.s_2).B()) {
                    composerArg.S()
                } else {
                    // `items.get(index)` may return null. In that case nothing is emitted for this
                    // index and no Y/q group is opened.
                    val chatItem = (first as ChatItems).items.get(index) as ChatItem?
                    if (chatItem != null) {
                        val selection = third as ChatSelection
                        val navController = second as b4.E_2
                        val viewModel = fourth as ChatScreenViewModel
                        if (chatItem is MessageItem) {
                            val composerImpl = composerArg as m0.s_2
                            composerImpl.Y(442900082)
                            val messageId = chatItem.message.get_id()
                            // A message counts as selected only while selection mode is on and its
                            // id is a key in the LongSparseArray. indexOfKey returns a negative
                            // value for a missing key, which is why the test is `>= 0`.
                            val selected = selection.isSelecting &&
                                (selection.selected.ids as LongSparseArray<*>).indexOfKey(messageId) >= 0
                            val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                                itemScope,
                                androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                                null,
                                null,
                                7,
                            )
                            composerImpl.Y(5004770)
                            val changedViewModel = composerImpl.f(viewModel)
                            var obtainEvent = composerImpl.M()
                            if (changedViewModel || obtainEvent === empty) {
                                obtainEvent = viewModel::obtainEvent
                                composerImpl.j0(obtainEvent)
                            }
                            composerImpl.q(false)
                            // The view model's environment() is read on every call, not
                            // remembered, and is passed next to the remembered event handler.
                            MessageRows.MessageRow(
                                chatItem,
                                selected,
                                navController,
                                itemModifier,
                                obtainEvent as (Any?) -> Unit,
                                viewModel.environment(),
                                composerImpl,
                                0,
                                0,
                            )
                            composerImpl.q(false)
                        } else if (chatItem is ServiceItem) {
                            val composerImpl = composerArg as m0.s_2
                            composerImpl.Y(443646686)
                            ScreenComposables.ServiceMessage(
                                chatItem,
                                androidx.compose.foundation.layout.a_2.l(
                                    androidx.compose.foundation.lazy.a_2.b(
                                        itemScope,
                                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                                        null,
                                        null,
                                        7,
                                    ),
                                    15,
                                ),
                                composerImpl,
                                0,
                            )
                            composerImpl.q(false)
                        } else {
                            val composerImpl = composerArg as m0.s_2
                            // Chat item types other than MessageItem and ServiceItem get an empty
                            // group and draw nothing.
                            composerImpl.Y(444052073)
                            composerImpl.q(false)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                // Chooses between the complaint form (true) and the reason list (false). Both read
                // `second` as a state object holding a ComplaintState.
                val showDetails = value as Boolean
                val composerArg = composer as m0.n
                val columnModifier = J.c_2.j(modifier)
                val onComplaintEvent = first as (Any?) -> Unit
                val onClose = third as () -> Unit
                val state = second as m0.Z0
                val reasonState = fourth as m0.Z_2
                // From here to the q(true) at the end, this branch emits its own layout node: a
                // measure policy, the composer's local map, the materialized column modifier and
                // the key hash are handed to m0.b.A one after another. The children are emitted in
                // between, which is why the branch ends with q(true) rather than q(false).
                val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composerArg, 0)
                val composerImpl = composerArg as m0.s_2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = y0.a_2.c(composerArg, columnModifier)
                val nodeFactory = X0.j_2.b
                composerImpl.c0()
                // The composer's S flag selects between k(nodeFactory) and m0(). The same flag
                // also forces the key-hash step below, so on that path the hash is always written.
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, composerArg)
                m0.b.A(localMap, X0.j_2.f, composerArg)
                val setKeyHash = X0.j_2.j
                // Besides the S case, the hash is rewritten only when the remembered value differs
                // from the current composite key hash.
                if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
                    A.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                m0.b.A(materialized, X0.j_2.d, composerArg)
                if (showDetails) {
                    composerImpl.Y(1990884604)
                    val complaintState = state.value as ComplaintState
                    composerImpl.Y(5004770)
                    var onBack = composerImpl.M()
                    // The callbacks in this branch are created only when their slot still holds
                    // `empty`. onComplaintEvent and reasonState are never compared, so the first
                    // instances stay in use. Only onDismiss checks `onClose` for a change.
                    if (onBack === empty) {
                        // Tags 18 here and 19 in the reasons branch give two different back
                        // actions on the same reason state.
                        onBack = MutableStateAction(reasonState, 18)
                        composerImpl.j0(onBack)
                    }
                    val back = onBack as () -> Unit
                    var onConfirm = ComposerOutlines.nextRememberedValue(5004770, composerImpl, false)
                    if (onConfirm === empty) {
                        // Tag 16 wraps `onComplaintEvent` into the no-argument confirm action,
                        // while the form also gets the raw event function as its second argument.
                        onConfirm = InvokeAction(onComplaintEvent, 16)
                        composerImpl.j0(onConfirm)
                    }
                    val confirm = onConfirm as () -> Unit
                    composerImpl.q(false)
                    composerImpl.Y(5004770)
                    val changedClose = composerImpl.f(onClose)
                    var onDismiss = composerImpl.M()
                    if (changedClose || onDismiss === empty) {
                        onDismiss = ForwardAction(4, onClose)
                        composerImpl.j0(onDismiss)
                    }
                    val dismiss = onDismiss as () -> Unit
                    composerImpl.q(false)
                    ComplaintComposables.ComplaintForm(
                        complaintState,
                        onComplaintEvent,
                        back,
                        confirm,
                        dismiss,
                        composerArg,
                        3504,
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.Y(1991373629)
                    // Only the reason field of the complaint state is passed on. The select
                    // callback pairs the event function with the reason state under tag 4.
                    val reason = (state.value as ComplaintState).reason
                    composerImpl.Y(-1633490746)
                    var onSelect = composerImpl.M()
                    if (onSelect === empty) {
                        onSelect = ReasonSelectAction(onComplaintEvent, reasonState, 4)
                        composerImpl.j0(onSelect)
                    }
                    val select = onSelect as (Any?) -> Unit
                    var onBack = ComposerOutlines.nextRememberedValue(5004770, composerImpl, false)
                    if (onBack === empty) {
                        onBack = MutableStateAction(reasonState, 19)
                        composerImpl.j0(onBack)
                    }
                    val back = onBack as () -> Unit
                    composerImpl.q(false)
                    ComplaintComposables.ComplaintReasons(reason, select, back, composerArg, 432)
                    composerImpl.q(false)
                }
                composerImpl.q(true)
                return Unit
            }
            else -> {
                // Reached for every `kind` outside 0 to 10. A loaded bitmap wins. If there is no
                // bitmap and the load has not failed, `third` is drawn, and after a failure
                // `fourth` is drawn. All three draw with `first` as modifier and `second` as
                // content scale.
                val target = value as ImageTarget
                val bitmap = target.bitmap as F0.f_2?
                val failed = target.failed as Boolean
                if (bitmap != null) {
                    val composerImpl = composer as m0.s_2
                    composerImpl.Y(-1727873408)
                    val imageModifier = first as y0.s_2
                    val contentScale = second as V0.j_2
                    val alignment = y0.c_2.e
                    // The painter is rebuilt only when a different bitmap arrives, so recomposing
                    // with the same bitmap reuses the stored painter.
                    val changedBitmap = composerImpl.f(bitmap)
                    var painter = composerImpl.M()
                    if (changedBitmap || painter === empty) {
                        val androidBitmap = bitmap.a
                        val width = androidBitmap.width
                        // Packs width and height into one Long, width in the upper 32 bits.
                        val size = (androidBitmap.height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
                        // The packed size goes to the painter with the bitmap. For a 1920 by 1080
                        // bitmap, the value is (1920 shl 32) or 1080. Masking the height with
                        // 0xffffffff keeps its sign bit from spilling into the width half.
                        val bitmapPainter = K0.a_2(bitmap, size)
                        bitmapPainter.h = 1
                        composerImpl.j0(bitmapPainter)
                        painter = bitmapPainter
                    }
                    // Only this branch passes an alignment (y0.c_2.e) and an alpha of 1.0. The
                    // other two pass null and 0.0 with a final flag of 104 instead of 0.
                    c.a_2.O(
                        painter as K0.a_2,
                        null,
                        imageModifier,
                        alignment,
                        contentScale,
                        1.0f,
                        null,
                        composerImpl,
                        48,
                        0,
                    )
                    composerImpl.q(false)
                } else if (!failed) {
                    val composerImpl = composer as m0.s_2
                    composerImpl.Y(-1727867031)
                    c.a_2.O(
                        third as K0.c_2,
                        null,
                        first as y0.s_2,
                        null,
                        second as V0.j_2,
                        0.0f,
                        null,
                        composerImpl,
                        48,
                        104,
                    )
                    composerImpl.q(false)
                } else {
                    val composerImpl = composer as m0.s_2
                    composerImpl.Y(-1727860445)
                    // Same call as the branch above except that `fourth` is drawn, so `third` and
                    // `fourth` must both be K0.c_2 whenever the target can be without a bitmap.
                    c.a_2.O(
                        fourth as K0.c_2,
                        null,
                        first as y0.s_2,
                        null,
                        second as V0.j_2,
                        0.0f,
                        null,
                        composerImpl,
                        48,
                        104,
                    )
                    composerImpl.q(false)
                }
                return Unit
            }
        }
    }
}
