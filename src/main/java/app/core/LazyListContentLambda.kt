/*
 * One function object whose behaviour is picked by the integer kind: kinds 0 and 1 set semantics
 * on a ToastSink, while kind 2 and every other kind add items to a FeedPagerData list. Six untyped
 * fields hold the captured values, and each branch of invoke casts them back to the types its kind
 * expects. So the argument order given to the primary constructor must match the branch that will
 * read them. The two secondary constructors fix kind to 3 and 1 and place their arguments in the
 * slots those branches read. The argument of invoke must also be the receiver type of its branch,
 * or the cast fails.
 */
package app.core

import Y0.FocusCallback
import ac.CoroutineScope
import app.chat.event.ChatActionModeState
import app.chat.event.SubscriptionState
import app.chat2.ChatScreenDefaults
import app.contextmenu.ActionDispatcher
import app.donates.DonatesLazyColumnBuilder
import app.feed2.DispatchAction
import app.model.periods.ScreenLambda
import app.player2.EditorController
import app.reactions.DeferredAction
import app.semantics.AccessibilityAction
import app.semantics.ActionKeys
import app.semantics.ToastSink
import app.semantics.setAction
import app.semantics.setHint
import app.semantics.setMode
import app.semantics.valueText
import app.settings2.ContentLambda
import textfield.ContentLambda2
import app.videostream.ui.aboutStreamContent
import b4.NavController
import lazylayout.FeedPagerData
import paging.DataSourceWrapper
import post.state.ComposeSlotLambda
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.videostream.Available
import to.telnetor.android.ui.videostream.StreamAboutHolder
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder

internal class LazyListContentLambda : (Any?) -> Unit {
    
    /**
     * Chooses the branch in invoke; kinds 0 and 2 are reachable only through the primary
     * constructor, and any value other than 0, 1 or 2 runs the stream branch.
     */
    private val kind: Int
    /**
     * Meaning depends on kind: in kind 0 it picks which text becomes the value, in kind 1 it gates
     * every action, in kind 2 it allows the placeholder header, and in the stream branch it adds
     * the about section.
     */
    private val flag: Boolean
    /**
     * Slots typed Any?; a value of the wrong type only fails, with ClassCastException, when invoke
     * runs the branch that casts it.
     */
    private val field3: Any?
    private val field4: Any?
    private val field5: Any?
    private val field6: Any?
    private val field7: Any?
    private val field8: Any?
    
    constructor(f3: Any?, flag: Boolean, f4: Any?, f5: Any?, f6: Any?, f7: Any?, f8: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.field3 = f3
        this.field4 = f4
        this.field5 = f5
        this.field6 = f6
        this.field7 = f7
        this.field8 = f8
    }
    
    /**
     * Stream-screen variant: kind 3 falls into the else branch, and isPortrait becomes flag, so
     * the about section is added only in portrait.
     */
    constructor(
        available: Available,
        streamAbout: StreamAboutHolder,
        orientationHolder: VideoStreamOrientationStateHolder,
        isPortrait: Boolean,
        onBackPress: () -> Unit,
        onSeekToMs: (Any?) -> Unit,
        navController: NavController,
    ) : this(
        kind = 3,
        flag = isPortrait,
        f3 = available,
        f4 = streamAbout,
        f5 = orientationHolder,
        f6 = onBackPress,
        f7 = onSeekToMs,
        f8 = navController,
    )
    
    /**
     * Sheet variant with kind 1: isAuthor becomes flag, so with false invoke adds no actions at
     * all; the sheet controller goes into slot 6, after the three labels.
     */
    constructor(
        isAuthor: Boolean,
        sheetController: SheetState,
        labelExpand: String,
        labelFullExpand: String,
        labelCollapse: String,
        onDismiss: () -> Unit,
        scope: CoroutineScope,
    ) : this(
        kind = 1,
        flag = isAuthor,
        f3 = labelExpand,
        f4 = labelFullExpand,
        f5 = labelCollapse,
        f6 = sheetController,
        f7 = onDismiss,
        f8 = scope,
    )
    
    override fun invoke(p1: Any?) {
        when (kind) {
            // Semantics of an editable field
            0 -> {
                val r = field3 as String
                val s = field4 as String
                val animFrom = field5 as String
                val animTo = field6 as String
                val tag = field7 as EditorController
                val focusRequester = field8 as FocusCallback
                val builder = p1 as ToastSink
                // Only a field named SecondaryEditable gets mode 0, a value text and a hint; any
                // other name gets mode 6 and no text.
                if (r == "SecondaryEditable") {
                    builder.setMode(0)
                    // flag false shows animFrom, flag true shows s.
                    val obj = if (!flag) animFrom else s
                    builder.valueText = obj
                    builder.setHint(animTo)
                } else {
                    builder.setMode(6)
                }
                // The deferred action is set on both paths, built from the controller, the field
                // name and the focus callback.
                val focusAction = DeferredAction(tag, r, focusRequester, 23)
                builder.setAction(focusAction)
            }
            // Accessibility actions of the sheet
            1 -> {
                val labelExpand = field3 as String
                val labelFullExpand = field4 as String
                val labelCollapse = field5 as String
                val sheetController = field6 as SheetState
                val onDismiss = field7 as () -> Unit
                val scope = field8 as CoroutineScope
                val bldr = p1 as ToastSink
                if (flag) {
                    // Whenever flag is true, the action wrapping onDismiss is registered under key
                    // u with the label labelExpand.
                    val dismissAction = ActionDispatcher(16, onDismiss)
                    val accExpand: AccessibilityAction<() -> Boolean> = AccessibilityAction(labelExpand, dismissAction)
                    bldr.add(ActionKeys.u, accExpand)
                    // At most one of full-expand (key s) and collapse (key t) is added:
                    // full-expand when the sheet sits partially expanded, collapse only when it
                    // sits elsewhere and a PartiallyExpanded anchor exists to collapse to.
                    val curState = sheetController.currentValue()
                    if (curState == SheetValue.PartiallyExpanded) {
                        val expandAction = DeferredAction(sheetController, scope, sheetController, 24)
                        val accFull = AccessibilityAction(labelFullExpand, expandAction)
                        bldr.add(ActionKeys.s, accFull)
                    } else {
                        val hasPartial = sheetController.anchors.current().map.containsKey(SheetValue.PartiallyExpanded)
                        if (hasPartial) {
                            val collapseAction = DispatchAction(sheetController, 12, scope)
                            val accCollapse = AccessibilityAction(labelCollapse, collapseAction)
                            bldr.add(ActionKeys.t, accCollapse)
                        }
                    }
                }
            }
            // Optional header item, then one item per entry of the data source
            2 -> {
                val sub = field3 as SubscriptionState?
                val dataSrc = field4 as DataSourceWrapper?
                val onSubsClick = field5 as () -> Unit
                val actionMode = field6 as ChatActionModeState
                val onDonatesClick = field7 as NavController
                val config = field8 as ChatScreenViewModel
                val feedPager = p1 as FeedPagerData
                // At most one header item results: the subscribe card when sub is present, else
                // the placeholder when flag is true, else nothing.
                if (sub != null) {
                    val subscribeCard = ContentLambda2(flag, sub, onSubsClick, 9)
                    val typed = u0.b(subscribeCard, true, -584356695)
                    feedPager.item(content = typed)
                }
                if (sub == null && flag) {
                    val placeholder = ChatScreenDefaults.placeholderContent
                    feedPager.item(content = placeholder)
                }
                if (dataSrc != null) {
                    // The count is read once from the cursor when this runs, so the list gets
                    // exactly that many items, each built by the builder and shown through the
                    // ScreenLambda content.
                    val count = dataSrc.dataSource.cursor.count()
                    val itemFactory = DonatesLazyColumnBuilder(dataSrc, 3)
                    val lambda = ScreenLambda(9, dataSrc, actionMode, onDonatesClick, config, false)
                    val anim = u0.b(lambda, true, 951713800)
                    feedPager.items(count, itemFactory, itemContent = anim)
                }
            }
            // Video, tabs and, when enabled, the about section
            else -> {
                val available = field3 as Available
                val streamAbout = field4 as StreamAboutHolder
                val orientationHolder = field5 as VideoStreamOrientationStateHolder
                val onBackPress = field6 as () -> Unit
                val onSeekToMs = field7 as (Any?) -> Unit
                val navController = field8 as NavController
                val feedPager = p1 as FeedPagerData
                // The items keyed video and then tabs are always added first, in that order;
                // tabsEnabled from the screen content is handed to the tabs slot.
                val appScreen = available.content
                val tabsEnabled = appScreen.tabsEnabled
                val videoContent = ContentLambda(available, 4, orientationHolder)
                val videoAnim = u0.b(videoContent, true, -460046880)
                feedPager.item("video", content = videoAnim)
                val tabsContent = ComposeSlotLambda(tabsEnabled, streamAbout, available, orientationHolder, 3)
                val tabsAnim = u0.b(tabsContent, true, -1262325047)
                feedPager.item("tabs", content = tabsAnim)
                // The about section comes after video and tabs, only when flag is true.
                if (flag) {
                    aboutStreamContent(feedPager, available, onBackPress, onSeekToMs, navController)
                }
            }
        }
    }
}
