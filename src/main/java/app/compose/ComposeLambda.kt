/*
 * Packs many small callbacks into one two-argument function type. The switchId fixed at
 * construction picks a branch in invoke, and the three captured values are cast to whatever that
 * branch needs. Most branches are composable calls that read p1 as the Composer, ignore p2, and
 * pass their captures on with a value from Flags.updateChangedFlags. Branches 4, 5, 16 and 17
 * instead handle a drag event, a scroll step, a selection and a subcompose measure pass, using p1
 * and p2 as event or layout inputs. The LongRef and FloatRef captures carry state from one call to
 * the next, and captures of the wrong type for the chosen branch fail at the cast.
 */
package app.compose

import audio.AudioViews
import banners.BannerViews
import cards.CardModel
import cards.CardStyle
import cards.CardViews
import chat.ChatScreens
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import composable.ComposableLambda
import contacts.ContactsViews
import conversations.Conversation
import feedui.FeedViews
import filters.FilterViews
import geometry.Offset
import gestures.DragDelta
import gestures.DragNode
import gestures.ScrollScope
import gestures.ScrollingLogic
import host.HostState
import input.PointerChange
import inputs.InputState
import items.ItemModel
import layout.MeasureScopes
import layout.SubcomposeScope
import layouts.MeasureContent
import layouts.PlacementBlock
import lazylist.ListState
import lists.ListViews
import navigation.Router
import nodes.NodeUtils
import pages.PageState
import people.Contact
import platform.KeyboardController
import positions.Position
import postblocks.PostBlock
import posts.Post
import postui.PostViews
import profiles.ProfileState
import profileui.ProfileViews
import promos.Promo
import refs.FloatRef
import refs.LongRef
import routing.NavController
import rows.ItemRows
import runtime.ComposeState
import androidx.compose.runtime.Composer
import runtime.Flags
import screens.DialogViews
import screens.ScreenLayouts
import screens.ScreenState
import sections.SectionState
import selection.SelectionViews
import shapes.Shape
import states.DialogState
import surfaces.SurfaceViews
import tasks.TaskScope
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.messages.chatlist.ChatListScreenViewModel
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel
import uicommon.Modifier
import unit.Constraints
import unit.ConstraintsFactory
import velocity.VelocityTracker
import widgets.WidgetViews
import kotlin.math.max

@Suppress("UNCHECKED_CAST")
class `ComposeLambda` : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke; any value outside 0 to 28 falls to the else branch, which
     * renders ContactRow.
     */
    val switchId: Int
    /**
     * Most branches read the captures in the order 1, 2, 3; branch 20 reads captured3 before
     * captured2.
     */
    val captured1: Any?
    val captured3: Any?
    val captured2: Any?

    constructor(listState: ListState, onDismiss: Function0<*>?, onSelect: Function1<*, *>?, flags: Int) {
        switchId = 20
        captured1 = listState
        captured3 = onDismiss
        captured2 = onSelect
    }

    /**
     * The caller chooses switchId and must supply captures whose types match that branch's casts,
     * since nothing is checked until invoke runs.
     */
    constructor(captured1: Any?, captured2: Any?, captured3: Any?, switchId: Int) {
        this.switchId = switchId
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Stores the same fields as the form above, with switchId given last, after flags.
     */
    constructor(captured1: Any?, captured2: Any?, captured3: Any?, flags: Int, switchId: Int) {
        this.switchId = switchId
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Returns Unit from every branch except 17, which returns what MeasureScopes.layout produces;
     * p2 is read only by branches 4, 16 and 17.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (switchId) {
            0 -> {
                // For every composable branch like this one, p1 must be the Composer of the
                // calling composition.
                ItemRows.ItemPair(captured1 as ItemModel, captured2 as ItemModel, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            1 -> {
                SelectionViews.SectionContent(captured1 as SectionState, captured2 as Router, captured3 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            2 -> {
                DialogViews.StateDialog(captured1 as DialogState, captured2 as (Any?) -> Unit, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            3 -> {
                ScreenLayouts.Screen(captured1 as ScreenState, captured2 as (Any?, Any?) -> Unit, captured3 as Modifier, p1 as Composer, Flags.updateChangedFlags(49))
                Unit
            }
            4 -> {
                // Drag branch: p1 is the pointer change and p2 the drag delta. lastPosition keeps
                // the node's root offset from the previous call, so movement of the node between
                // events can be detected.
                val node = captured1 as DragNode
                val lastPosition = captured2 as LongRef
                val tracker = captured3 as VelocityTracker
                val change = p1 as PointerChange
                val delta = p2 as Offset
                val position = NodeUtils.requireCoordinates(node).toRootOffset(0L)
                // Keeps the drag offset in step when the node itself has moved
                if (!Offset.isEqual(position, lastPosition.value)) {
                    // Example: the node was at (10, 0) and is now at (15, 0), so shift is (5, 0)
                    // and a dragOffset of (20, 0) becomes (25, 0).
                    val shift = Offset.minus(position, lastPosition.value)
                    node.dragOffset = Offset.plus(node.dragOffset, shift)
                }
                // Stored on every call so the next event compares against this position rather
                // than an older one.
                lastPosition.value = position
                // Runs after dragOffset has been corrected, so the tracker call receives the
                // adjusted offset.
                d_2.i(tracker, change, node.dragOffset)
                val events = node.events
                // With no events channel the delta is dropped; trySend does not suspend, so it can
                // be called from this plain callback.
                if (events != null) {
                    events.trySend(DragDelta(delta.packedValue))
                }
                Unit
            }
            5 -> {
                // Scroll branch: p1 is the target total and consumed holds how much has been
                // scrolled so far, so only the remaining difference is dispatched.
                val consumed = captured1 as FloatRef
                val logic = captured2 as ScrollingLogic
                val scope = captured3 as ScrollScope
                val value = p1 as Float
                // Example: consumed is 30 and value is 50, so 20 is requested; the same
                // reverseIfNeeded is applied both to this request and to the returned amount.
                val offset = logic.toOffset(logic.reverseIfNeeded(value - consumed.value))
                val scrolling = scope.logic
                val scrolled = logic.reverseIfNeeded(logic.toFloat(scrolling.dispatchScroll(scrolling.scrollScope, offset, 1)))
                // Adds only what dispatchScroll reported as scrolled. If 15 of the 20 is taken,
                // consumed becomes 45, and the next call with 50 asks for the remaining 5.
                consumed.value += scrolled
                Unit
            }
            6 -> {
                ChatScreens.ChatListScreen(captured1 as Modifier, captured2 as NavController, captured3 as ChatListScreenViewModel, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            7 -> {
                ChatScreens.ChatListTopBar(captured1 as HostState, captured2 as (Any?, Any?) -> Unit, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            8 -> {
                ChatScreens.ConversationRow(captured1 as Conversation, captured2 as NavController, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            9 -> {
                ProfileViews.ProfileHeader(captured1 as ProfileState, captured2 as (Any?) -> Unit, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            10 -> {
                ProfileViews.ProfileBody(captured1 as ProfileState, captured2 as (Any?) -> Unit, captured3 as Router, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            11 -> {
                PostViews.PostTitle(captured1 as String, captured2 as Post, captured3 as NavController, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            12 -> {
                PostViews.PostBlockView(captured1 as Modifier, captured2 as PostBlock, captured3 as Post, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            13 -> {
                ContactsViews.ContactsScreen(captured1 as Modifier, captured2 as NavController, captured3 as ContactsScreenViewModel, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            14 -> {
                c_2.b(captured1 as SubscriptionsScreenViewModel, captured2 as HostState, captured3 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            15 -> {
                WidgetViews.InputField(captured1 as InputState, captured2 as KeyboardController, captured3 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            16 -> {
                // Selection branch: p1 and p2 are the start and end ints. The new range goes to
                // onSelect before scrollToTop runs.
                val onSelect = captured1 as (Position) -> Unit
                val listState = captured2 as ListState
                val scope = captured3 as TaskScope
                val start = p1 as Int
                val end = p2 as Int
                onSelect(Position(start, end))
                WidgetViews.scrollToTop(listState, scope)
                Unit
            }
            17 -> {
                // Measure branch: p1 is the subcompose scope and p2 the incoming constraints.
                val pageState = captured1 as PageState
                val content = captured2 as ComposableLambda
                val state = captured3 as ComposeState
                val scope = p1 as SubcomposeScope
                val constraints = p2 as Constraints
                val width = Constraints.maxWidth(constraints.value)
                val value = constraints.value
                // The incoming max width is passed as both of the first two arguments, and the
                // height arguments run from 0 to the incoming max height.
                val childConstraints = ConstraintsFactory.create(width, Constraints.maxWidth(value), 0, Constraints.maxHeight(value))
                // Subcomposes slot 0 with content built from pageState; each returned measurable
                // is measured once with the child constraints.
                val measurables = scope.subcompose(0, ComposableLambda(MeasureContent(pageState, 0), true, 2003362573))
                val placeables = measurables.map { it.measure(childConstraints) }
                // Packs the largest width (high bits) and height (low bits) into one long
                var size = 0L
                for (placeable in placeables) {
                    // Example: placeables of 100×40 and 80×60 leave width 100 in the high bits and
                    // height 60 in the low bits; with no placeables size stays 0, so height is 0.
                    size = (max((size shr 32).toInt(), placeable.width).toLong() shl 32) or
                        (max((size and 0xffffffffL).toInt(), placeable.height).toLong() and 0xffffffffL)
                }
                // Only the tallest child height is unpacked here; the packed size itself goes on
                // to PlacementBlock with the other values.
                val height = (size and 0xffffffffL).toInt()
                val heightDp = scope.toDp(height)
                // The layout takes the incoming max width and height whatever sizes the children
                // measured.
                MeasureScopes.layout(
                    scope,
                    Constraints.maxWidth(value),
                    Constraints.maxHeight(value),
                    PlacementBlock(scope, placeables, content, height, heightDp, state, constraints, size)
                )
            }
            18 -> {
                CardViews.Card(captured1 as CardModel, captured2 as CardStyle, captured3 as Modifier, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            19 -> {
                WidgetViews.LinkRow(captured1 as String, captured2 as String, captured3 as NavController, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            20 -> {
                // captured3 is passed before captured2, undoing the order in which the switchId-20
                // constructor stored dismiss and select.
                ListViews.PagedList(captured1 as ListState, captured3 as () -> Unit, captured2 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(49))
                Unit
            }
            21 -> {
                BannerViews.Banner(captured1 as Promo, captured2 as NavController, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            22 -> {
                PostViews.PostPinHandler(captured1 as RootViewModel, captured2 as PostPinViewModel, captured3 as Router, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            23 -> {
                // captured3 is the surface content lambda, passed through unchanged.
                SurfaceViews.Surface(captured1 as Modifier, captured2 as Shape, captured3 as ComposableLambda, p1 as Composer, Flags.updateChangedFlags(385))
                Unit
            }
            24 -> {
                FilterViews.FilterChip(captured1 as FilterOption, captured2 as (Any?) -> Unit, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            25 -> {
                FilterViews.FeedFilterTagsDialog(captured1 as FeedFilterTagsViewModel, captured2 as HostState, captured3 as Modifier, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            26 -> {
                FeedViews.FeedScreen(captured1 as FeedScreenViewModel, captured2 as RootViewModel, captured3 as NavController, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            27 -> {
                SelectionViews.OptionList(captured1 as List<*>, captured2 as Set<*>, captured3 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            28 -> {
                AudioViews.AudioPlayer(captured1 as Modifier, captured2 as AudioViewModel, captured3 as () -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
            else -> {
                // Reached for switchId 29 and for any other value not matched above.
                ContactsViews.ContactRow(captured1 as Modifier, captured2 as Contact, captured3 as (Any?) -> Unit, p1 as Composer, Flags.updateChangedFlags(1))
                Unit
            }
        }
    }
}
