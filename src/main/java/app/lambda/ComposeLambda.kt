/*
 * Stores up to five untyped captures plus a kind number, then in c casts them back and runs one of
 * ten composable bodies chosen by kind: kinds 0 through 8 each have their own branch, and any
 * other value falls to the last one. The four secondary constructors fix the kind for kinds 2, 8,
 * 7 and 6 and reorder their arguments into the field slots each branch reads. All other kinds are
 * built through the primary constructor, so the caller must place each capture in the field its
 * branch casts. Every branch shares the same two values read at the top of c, and the method
 * always returns Unit.
 */
package app.lambda

import A.b0_2
import Fa.H_2
import J.Q_2
import J.o0_2
import V0.P_2
import Y0.r0_2
import android.content.Context
import androidx.navigation.NavHostController
import app.ui6.ButtonsKt
import app.core.M2_2
import app.core.N1_2
import app.core.U2_2
import app.core.e0_2
import app.core.g0_2
import app.core.h5_2
import androidx.compose.runtime.MutableState
import menu.MenuWithParams
import menudialog.MenuSheet
import app.compose.ops.K_2
import navigation.BottomNavItem
import navigation.BottomNavItems
import navigation.NavBadges
import navigation.NavIcons
import navigation.NavItemIcon
import navigation.NavItemLabel
import post.PostContent
import post.PostContentAction
import post.PostContentState
import post.PostItemActions
import post.PostReactionHandler
import post.PostReactionsController
import post.PostReactionsRow
import post.PostState
import app.reactions2.ReactionsUiState
import shared.NavigateAction
import shared.OffsetBoxMeasurePolicy
import shared.ReactionClick
import shared.ReactionCountContent
import shared.ReactionIcons
import app.reactions.ReactionItem
import shared.ReactionLayer
import shared.ReactionSizes
import shared.ReactionsViewModel
import shared.StateLambda
import app.theme.AppTheme
import theme.Palette
import to.telnetor.android.analytics.VideoStreamAnalytics
import to.telnetor.android.ui.videostream.Available
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder
import to.telnetor.android.ui.videostream.VideoStreamPanelState
import tracking.TrackedAction

/**
 * Bodies of several composable lambdas in one class; [kind] picks the one that runs.
 */
class ComposeLambda(
    @JvmField val owner: Any?,
    @JvmField val label: Any?,
    @JvmField val extra: Any?,
    @JvmField val callback: Any?,
    @JvmField val action: Any?,
    @JvmField val kind: Int,
) : xa.l_2 {

    /**
     * Builds a kind 2 instance: onNavigate lands in owner and currentRoute in label, which is the
     * order the kind 2 branch casts them back in; navController, badges and navIcons fill extra,
     * callback and action.
     */
    constructor(
        currentRoute: String?,
        onNavigate: Function1<*, *>?,
        navController: NavHostController?,
        badges: NavBadges?,
        navIcons: NavIcons?,
    ) : this(onNavigate, currentRoute, navController, badges, navIcons, 2)

    /**
     * Builds a kind 8 instance: onConfirm goes to owner, options to label, selected to extra,
     * onSelect to callback and onDismiss to action, matching the casts in the kind 8 branch.
     */
    constructor(
        onDismiss: Function0<*>?,
        onConfirm: Function0<*>?,
        options: List<*>?,
        selected: MenuWithParams?,
        onSelect: Function1<*, *>?,
    ) : this(onConfirm, options, selected, onSelect, onDismiss, 8)

    /**
     * Builds a kind 7 instance: onRetry is stored in extra, onEvent in callback and onRefresh in
     * action, and the kind 7 branch reads them back from those same slots.
     */
    constructor(
        panelState: VideoStreamPanelState?,
        orientationHolder: VideoStreamOrientationStateHolder?,
        onRefresh: Function0<*>?,
        onRetry: Function0<*>?,
        onEvent: Function1<*, *>?,
    ) : this(panelState, orientationHolder, onRetry, onEvent, onRefresh, 7)

    /**
     * Builds a kind 6 instance with screenState in owner and onEvent in callback ahead of
     * onRefresh in action; the kind 6 branch passes action before callback, so the callee gets
     * onRefresh then onEvent.
     */
    constructor(
        screenState: Available?,
        panelState: VideoStreamPanelState?,
        orientationHolder: VideoStreamOrientationStateHolder?,
        onRefresh: Function0<*>?,
        onEvent: Function1<*, *>?,
    ) : this(screenState, panelState, orientationHolder, onEvent, onRefresh, 6)

    /**
     * Casts composerArg to Composer and changedArg to a Number, then runs the branch chosen by
     * kind. Each branch reads its captures with `as`, so a kind paired with captures of the wrong
     * type or a null where a non-null type is cast throws. Across all branches, each Y(key) call
     * is closed by a q(false) in the same branch, and each c0 call is later matched by a q(true).
     * That pairing must hold when steps are added or moved. The return value is always Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Shared starting modifier; every branch derives its size, padding and weight modifiers
        // from this one value rather than chaining onto each other.
        val baseModifier = y0.p_2.a
        // Sentinel compared by identity (===) with the values M returns; meeting it is what makes
        // a branch build and hand a new value to j0.
        val emptyValue = m0.m_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // Skip test: with changed = 16 the mask 0x11 gives 16, so S() runs instead of the
                // body whenever B() also returns true. With changed = 17 the mask gives 17, and
                // the body always runs.
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // The body runs only when the skip test above failed; this call is passed the
                    // composer and a 0 flag before any content is emitted.
                    h7.a_2.i(composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    val iconRes = owner as Int
                    // The icon section sits between Y(1158395843) and q(false): a 20f spacer, then
                    // the painter for the Int resource stored in owner.
                    composerImpl.Y(1158395843)
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(baseModifier, 20f))
                    N1_2.a(X3.g_2.g1(iconRes, 0, composerImpl), null, null, F0.u_2.j, composerImpl, 3120, 4)
                    composerImpl.q(false)
                    // With a subtitle the spacing is 20f, then the subtitle, then 10f. Without
                    // one, only a single 20f spacer is emitted, under its own Y key, so both paths
                    // are kept apart.
                    val subtitle = label as String?
                    if (subtitle != null) {
                        composerImpl.Y(1550809721)
                        J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(baseModifier, 20f))
                        h5_2.b(
                            subtitle, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                            AppTheme.typography.subtitle, composerImpl, 0, 0, 131070,
                        )
                        J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(baseModifier, 10f))
                        composerImpl.q(false)
                    } else {
                        composerImpl.Y(1551005083)
                        J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(baseModifier, 20f))
                        composerImpl.q(false)
                    }
                    // The body text from extra is always passed to h5_2.b, even when it is null,
                    // and it comes after whichever subtitle path ran.
                    val bodyStyle = AppTheme.typography.body
                    h5_2.b(
                        extra as String?, null, 0L, 0L, 0L, null, t1.k_2(3), 0L, 0, false, 0, 0,
                        bodyStyle, composerImpl, 0, 0, 130046,
                    )
                    // The button is emitted only when callback holds non-null text and action
                    // holds a non-null click function. If either is null, the branch ends after
                    // the body text.
                    val buttonText = callback as String?
                    val onButtonClick = action as Function0<*>?
                    if (buttonText != null && onButtonClick != null) {
                        // The button modifier takes the result of aa.a_2.t (given 30f and 1.0F)
                        // and sizes it with 48f.
                        val buttonModifier = androidx.compose.foundation.layout.d_2.d(
                            aa.a_2.t(baseModifier, 30f, composerImpl, baseModifier, 1.0F),
                            48f,
                        )
                        ButtonsKt.primaryButton(
                            buttonText, onButtonClick, buttonModifier, null, null, 0L, false, null, null, 0L,
                            null, null, composerImpl, 12583296, 0, 3960,
                        )
                    }
                }
            }

            1 -> {
                val flowRowScope = receiver as Q_2
                val composer = composerArg as androidx.compose.runtime.Composer
                var changed = (changedArg as Number).toInt()
                // When bits 1 and 2 of changed are both clear, the scope's own state is folded in.
                // f(flowRowScope) false adds 2 and true adds 4. Worked: changed = 16 with f false
                // becomes 18, which masked by 0x13 is 18, so the body is skipped if B() is true.
                // With f true it becomes 20, masked to 16, and the body always runs.
                if ((changed and 6) == 0) {
                    changed = changed or if (!(composer as androidx.compose.runtime.Composer).f(flowRowScope)) 2 else 4
                }
                if ((changed and 0x13) == 18 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // owner supplies the list to iterate and label the view model. The enabled
                    // flag is read later from viewModel.uiState, not from this captured uiState.
                    val uiState = owner as ReactionsUiState
                    val reactionItems = uiState.reactions
                    val viewModel = label as ReactionsViewModel
                    val context = extra as Context?
                    val onReaction = callback as Function1<*, *>?
                    val onAuthRequired = action as Function0<*>?
                    for (element in reactionItems) {
                        // Everything below runs once per reaction. An empty reactions list emits
                        // nothing and leaves the branch without touching the composer.
                        val reaction = element as ReactionItem
                        val type = reaction.type
                        val composerImpl = composer as androidx.compose.runtime.Composer
                        composerImpl.Y(1849434622)
                        // The per-reaction bounds start as Pair(offset from 0L, size from 0L) and
                        // are created only when M returns the sentinel. On later passes the same
                        // MutableState is reused.
                        var boundsValue = composerImpl.M()
                        if (boundsValue === emptyValue) {
                            val offset = E0.b(0L)
                            val size = v1.r_2(0L)
                            boundsValue = m0.b.w(Pair(offset, size))
                            composerImpl.j0(boundsValue)
                        }
                        val bounds = boundsValue as MutableState
                        composerImpl.q(false)
                        val center = y0.c_2.c
                        composerImpl.Y(5004770)
                        // This StateLambda over bounds is built only on the sentinel and is never
                        // rebuilt. The same bounds object is later handed to ReactionClick, so
                        // both share one state.
                        var onPositioned = composerImpl.M()
                        if (onPositioned === emptyValue) {
                            onPositioned = StateLambda(bounds, 0)
                            composerImpl.j0(onPositioned)
                        }
                        composerImpl.q(false)
                        // The positioning lambda is attached to the base modifier here, and the
                        // box measure policy uses the center alignment read just above.
                        val boxModifier = androidx.compose.ui.layout.a_2.e(baseModifier, onPositioned as Function1<*, *>)
                        val measurePolicy = J.n.d(center, false)
                        val compositeKeyHash = composerImpl.T.hashCode()
                        val localMap = composerImpl.l()
                        val materialized = y0.a_2.c(composerImpl, boxModifier)
                        val nodeFactory = X0.j_2.b
                        // After c0, the S flag picks the path: k receives the node factory when S
                        // is true, otherwise m0 is called. The setter calls via m0.b.A that follow
                        // run on both paths.
                        composerImpl.c0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.m0()
                        }
                        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
                        m0.b.A(localMap, X0.j_2.f, composerImpl)
                        val setCompositeKeyHash = X0.j_2.j
                        // The composite key hash is written only when S is true or the value from
                        // M differs from it. An unchanged hash on a later pass skips the write.
                        if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
                            A.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                        }
                        m0.b.A(materialized, X0.j_2.d, composerImpl)
                        // The icon painter comes from ReactionIcons.iconRes for this reaction's
                        // type and is drawn at ReactionSizes.iconSize.
                        val painter = X3.g_2.g1(ReactionIcons.iconRes(type), 0, composerImpl)
                        val sizeModifier = androidx.compose.foundation.layout.d_2.l(baseModifier, ReactionSizes.iconSize)
                        // Enabled is taken from the view model's current uiState value at this
                        // moment, so it can differ from the uiState snapshot held in owner.
                        val enabled = (viewModel.uiState.value as ReactionsUiState).isEnabled
                        composerImpl.Y(1849434622)
                        var interactionSource = composerImpl.M()
                        if (interactionSource === emptyValue) {
                            interactionSource = A.a_2.f(composerImpl)
                        }
                        composerImpl.q(false)
                        val role = f1.h_2(0)
                        composerImpl.Y(-1224400529)
                        // The click handler is rebuilt if any of seven inputs reports a change:
                        // context via h, the type via its ordinal with d, and the rest via f.
                        // Otherwise the stored ReactionClick is reused, so it keeps the bounds and
                        // callbacks it was built with.
                        val clickInvalid = composerImpl.f(reaction) or composerImpl.f(uiState) or
                            composerImpl.h(context) or composerImpl.f(viewModel) or
                            composerImpl.d(type.ordinal) or composerImpl.f(onReaction) or
                            composerImpl.f(onAuthRequired)
                        var onClick = composerImpl.M()
                        if (clickInvalid || onClick === emptyValue) {
                            onClick = ReactionClick(
                                reaction, uiState, context, viewModel, type, onReaction, onAuthRequired, bounds,
                            )
                            composerImpl.j0(onClick)
                        }
                        composerImpl.q(false)
                        // The handler is wired with the interaction source, the enabled flag and
                        // the role built from f1.h_2(0).
                        val clickableModifier = androidx.compose.foundation.a_2.e(
                            sizeModifier, interactionSource as H.k_2, null, enabled, role, onClick as Function0<*>, 8,
                        )
                        composerImpl.Y(-1746271574)
                        // The layer block is keyed on the view model, the type ordinal and the
                        // reaction only. A change to callbacks or context does not rebuild it.
                        val layerInvalid = composerImpl.f(viewModel) or composerImpl.d(type.ordinal) or
                            composerImpl.f(reaction)
                        var layerBlock = composerImpl.M()
                        if (layerInvalid || layerBlock === emptyValue) {
                            layerBlock = ReactionLayer(viewModel, type, reaction, 0)
                            composerImpl.j0(layerBlock)
                        }
                        composerImpl.q(false)
                        val layerModifier = androidx.compose.ui.graphics.a_2.a(
                            clickableModifier, layerBlock as Function1<*, *>,
                        )
                        composerImpl.Y(-1633490746)
                        // The draw block B.S_2(type, 5, viewModel) is keyed on just the type
                        // ordinal and the view model. It wraps the layer and click modifiers, so
                        // it is applied to the already clickable icon.
                        val drawInvalid = composerImpl.d(type.ordinal) or composerImpl.f(viewModel)
                        var drawBlock = composerImpl.M()
                        if (drawInvalid || drawBlock === emptyValue) {
                            drawBlock = B.S_2(type, 5, viewModel)
                            composerImpl.j0(drawBlock)
                        }
                        composerImpl.q(false)
                        c.a_2.O(
                            painter, null, androidx.compose.ui.draw.a_2.a(layerModifier, drawBlock as Function1<*, *>),
                            null, null, 0.0F, null, composerImpl, 48, 120,
                        )
                        // The count content is passed a flag that is true only for a non-empty
                        // countText. For example, "" gives false and "3" gives true. The low three
                        // bits of changed (0xe) are forwarded together with the fixed 0x186c00.
                        androidx.compose.animation.b.c(
                            flowRowScope, reaction.countText.length > 0, null, b0_2.d(null, 3), b0_2.e(null, 3), null,
                            u0.c_2.e(-1191004213, ReactionCountContent(reaction, type, viewModel, 0), composerImpl),
                            composerImpl, (changed and 0xe) or 0x186c00, 18,
                        )
                        // Closes the per-reaction node opened by c0 above, so every loop pass
                        // emits exactly one box.
                        composerImpl.q(true)
                    }
                }
            }

            2 -> {
                val rowScope = receiver as o0_2
                val composer = composerArg as androidx.compose.runtime.Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (!(composer as androidx.compose.runtime.Composer).f(rowScope)) 2 else 4
                }
                if ((changed and 0x13) == 18 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // Iterates the shared BottomNavItems list. Items whose isVisible is false get
                    // no group, click handler or nav item at all.
                    val navItems = BottomNavItems.items
                    val currentRoute = label as String?
                    val onNavigate = owner as Function1<*, *>?
                    val navController = extra as NavHostController?
                    val badges = callback as NavBadges?
                    val navIcons = action as NavIcons?
                    for (item in navItems as Iterable<BottomNavItem>) {
                        if (item.isVisible) {
                            // An item counts as selected only on an exact string match between
                            // currentRoute and its screen route. A null currentRoute never matches
                            // a non-null route.
                            val selected = currentRoute == item.screen.route
                            val colors = AppTheme.colors
                            var selectedIconColor = colors.selectedIcon
                            val textColors = AppTheme.textColors
                            var selectedTextColor = textColors.primary
                            val indicatorColor = colors.indicator
                            val unselectedIconColor = colors.unselectedIcon
                            val unselectedTextColor = textColors.secondary
                            val disabledColor = F0.u_2.j
                            val localColorScheme = g0_2.a
                            val composerImpl = composer as androidx.compose.runtime.Composer
                            val colorScheme = composerImpl.j(localColorScheme) as e0_2
                            // The default M2_2 is built from seven l0.A_2 tokens only when the
                            // color scheme's f0 is null. It is then stored back into f0, so later
                            // items and passes reuse it.
                            var defaults = colorScheme.f0
                            if (defaults == null) {
                                val unselectedIconToken = l0.A_2.e
                                val unselectedTextToken = l0.A_2.f
                                defaults = M2_2(
                                    g0_2.c(colorScheme, l0.A_2.a),
                                    g0_2.c(colorScheme, l0.A_2.d),
                                    g0_2.c(colorScheme, l0.A_2.b),
                                    g0_2.c(colorScheme, unselectedIconToken),
                                    g0_2.c(colorScheme, unselectedTextToken),
                                    F0.u_2.b(0.38F, g0_2.c(colorScheme, unselectedIconToken)),
                                    F0.u_2.b(0.38F, g0_2.c(colorScheme, unselectedTextToken)),
                                )
                                colorScheme.f0 = defaults
                            }
                            // 16L is the unspecified color; such colors fall back to the defaults
                            if (selectedIconColor == 16L) {
                                selectedIconColor = defaults.a
                            }
                            if (selectedTextColor == 16L) {
                                selectedTextColor = defaults.b
                            }
                            // Each color keeps its theme value unless it equals 16L, in which case
                            // the matching default slot is used. Both disabled colors come from
                            // the same F0.u_2.j value but fall back to different slots, f and g.
                            val indicator = if (indicatorColor != 16L) indicatorColor else defaults.c
                            val unselectedIcon = if (unselectedIconColor != 16L) unselectedIconColor else defaults.d
                            val unselectedText = if (unselectedTextColor != 16L) unselectedTextColor else defaults.e
                            val disabledIcon = if (disabledColor != 16L) disabledColor else defaults.f
                            val disabledText = if (disabledColor != 16L) disabledColor else defaults.g
                            // The final item colors are always seven resolved values in the order
                            // selected icon, selected text, indicator, unselected icon, unselected
                            // text, disabled icon, disabled text.
                            val itemColors = M2_2(
                                selectedIconColor, selectedTextColor, indicator, unselectedIcon, unselectedText,
                                disabledIcon, disabledText,
                            )
                            val itemModifier = y0.p_2.a
                            composerImpl.Y(-1746271574)
                            // NavigateAction is rebuilt when the callback or the item reports a
                            // change via f, or the controller via h. Otherwise the stored handler
                            // is reused.
                            val clickInvalid = composerImpl.f(onNavigate) or composerImpl.f(item) or
                                composerImpl.h(navController)
                            var onClick = composerImpl.M()
                            if (clickInvalid || onClick === emptyValue) {
                                onClick = NavigateAction(onNavigate, item, navController, 2)
                                composerImpl.j0(onClick)
                            }
                            composerImpl.q(false)
                            // Emits one nav item per visible entry. The icon lambda receives
                            // badges and navIcons, the label lambda only the item, and the scope
                            // bits of changed (0xe) are merged with 0x180c00.
                            U2_2.b(
                                rowScope, selected, onClick as Function0<*>,
                                u0.c_2.e(-1951931498, NavItemIcon(item, badges, navIcons, 0), composerImpl),
                                itemModifier, false,
                                u0.c_2.e(1651492531, NavItemLabel(item, 1), composerImpl),
                                false, itemColors, composerImpl, (changed and 0xe) or 0x180c00,
                            )
                        }
                    }
                }
            }

            3 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                // A null or empty count map emits nothing. This branch has no skip test, so this
                // check is the only gate.
                val reactionCounts = owner as Tb.g_2?
                if (reactionCounts != null && !reactionCounts.isEmpty()) {
                    val postUnit = (label as PostState).post
                    val pickerState = extra as MutableState?
                    val itemActions = callback as PostItemActions?
                    val handler = PostReactionHandler(action as PostReactionsController?)
                    val background = Palette.background
                    PostReactionsRow.content(
                        postUnit, reactionCounts, pickerState, itemActions, handler, F0.u_2(background), null,
                        composer, 196992, 64,
                    )
                }
            }

            4 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val postState = owner as PostState?
                val contentState = label as PostContentState?
                val content = extra as xa.l_2?
                val contentModifier = callback as androidx.compose.ui.Modifier?
                val composerImpl = composer as androidx.compose.runtime.Composer
                composerImpl.Y(5004770)
                // The open action is keyed only on postState. A new PostContentAction is built
                // when f reports a change or the slot holds the sentinel.
                val stateChanged = composerImpl.f(postState)
                var onOpen = composerImpl.M()
                if (stateChanged || onOpen === emptyValue) {
                    onOpen = PostContentAction(postState, 1)
                    composerImpl.j0(onOpen)
                }
                composerImpl.q(false)
                // action is passed straight through as a second callback without any remembering,
                // while contentState, content and contentModifier come from label, extra and
                // callback.
                PostContent.render(
                    postState, contentState, content, contentModifier, onOpen as Function0<*>,
                    action as Function0<*>?, composerImpl, 0,
                )
            }

            5 -> {
                val streamId = label as String?
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                val level = owner as RequiredSubscriptionLevel
                // Uses the same 0x11 skip test as kind 0. level is cast before the test, so a
                // non-RequiredSubscriptionLevel owner throws even on a skipped pass.
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // The text sequence is a caption label, then level.title with padding values
                    // 4f and 13f, then a full-width button of height 50f.
                    val requiredLabel = Y5.h_2.L0(composer, 2131952997)
                    val labelColor = AppTheme.textColors.onBanner
                    h5_2.b(
                        requiredLabel, null, labelColor, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                        AppTheme.typography.caption, composer, 0, 24960, 110586,
                    )
                    val levelTitle = level.title
                    val titleColor = AppTheme.textColors.onBanner
                    val titleStyle = AppTheme.typography.title
                    h5_2.b(
                        levelTitle,
                        androidx.compose.foundation.layout.a_2.p(baseModifier, 0.0F, 4f, 0.0F, 13f, 5),
                        titleColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131064,
                    )
                    val learnMore = Y5.h_2.L0(composer, 2131952536)
                    val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.d(baseModifier, 50f), 15f, 0.0F, 2,
                        ),
                        1.0F,
                    )
                    val buttonStyle = AppTheme.typography.button
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    // The tracked click is rebuilt when any of five inputs changes: streamId,
                    // blogName, onEvent and level via f, and the page via its ordinal with d.
                    composerImpl.Y(-1224400529)
                    val blogName = extra as String?
                    val page = callback as VideoStreamAnalytics.Page
                    val onEvent = action as Function1<*, *>?
                    val clickInvalid = composerImpl.f(streamId) or composerImpl.f(blogName) or
                        composerImpl.d(page.ordinal) or composerImpl.f(onEvent) or composerImpl.f(level)
                    var onClick = composerImpl.M()
                    // Here the new TrackedAction is handed to j0 before it is assigned to onClick.
                    // The value used below is the same object in both orders.
                    if (clickInvalid || onClick === emptyValue) {
                        val trackedClick = TrackedAction(streamId, blogName, page, onEvent, level, 4)
                        composerImpl.j0(trackedClick)
                        onClick = trackedClick
                    }
                    composerImpl.q(false)
                    ButtonsKt.secondaryButton(
                        learnMore, onClick as Function0<*>, buttonModifier, false, false, null, null, 0L,
                        buttonStyle, composerImpl, 384, 248,
                    )
                }
            }

            6 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // The callee receives action before callback, so onRefresh precedes onEvent in
                    // its argument list, the reverse of the field order.
                    X3.g_2.w(
                        owner as Available?,
                        label as VideoStreamPanelState?,
                        extra as VideoStreamOrientationStateHolder?,
                        action as Function0<*>?,
                        callback as Function1<*, *>?,
                        composer,
                        0,
                    )
                }
            }

            7 -> {
                val screenState = receiver as Available
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // The panel height constant goes through the density's c0 and is truncated with
                // toInt. Because the result is recomputed only when f(density) reports a change, a
                // density switch refreshes it.
                val panelHeight = 300f
                val localDensity = r0_2.h
                val composerImpl = composer as androidx.compose.runtime.Composer
                val density = composerImpl.j(localDensity) as v1.e_2
                composerImpl.Y(-1633490746)
                val densityChanged = composerImpl.f(density)
                var heightPxValue = composerImpl.M()
                if (densityChanged || heightPxValue === emptyValue) {
                    heightPxValue = density.c0(panelHeight).toInt()
                    composerImpl.j0(heightPxValue)
                }
                val panelHeightPx = (heightPxValue as Number).toInt()
                composerImpl.q(false)
                // The target is the full pixel height while isExpanded holds true and 0 otherwise.
                // isExpanded.value is cast to Boolean, so a non-Boolean value throws.
                val targetHeight =
                    if ((owner as VideoStreamPanelState).isExpanded.value as Boolean) panelHeightPx else 0
                // The target and a spec from B.f_2.u(0.0F, 400.0F, 1, 1) go to B.i_2.c. The box
                // content below depends on the value it returns.
                val animatedHeight = B.i_2.c(targetHeight, B.f_2.u(0.0F, 400.0F, 1, 1), null, composerImpl, 0, 12)
                val panelState = owner as VideoStreamPanelState
                val orientationHolder = label as VideoStreamOrientationStateHolder?
                val onRefresh = action as Function0<*>?
                val onRetry = extra as Function0<*>?
                val onEvent = callback as Function1<*, *>?
                val boxModifier = H_2.L(baseModifier)
                composerImpl.Y(-1633490746)
                // OffsetBoxMeasurePolicy is rebuilt when the pixel height changes, checked via d,
                // or when the returned holder object changes, checked via f. Changes in its value
                // alone do not rebuild the policy.
                val policyInvalid = composerImpl.d(panelHeightPx) or composerImpl.f(animatedHeight)
                var policyValue = composerImpl.M()
                if (policyInvalid || policyValue === emptyValue) {
                    policyValue = OffsetBoxMeasurePolicy(panelHeightPx, animatedHeight)
                    composerImpl.j0(policyValue)
                }
                val measurePolicy = policyValue as P_2
                composerImpl.q(false)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = y0.a_2.c(composerImpl, boxModifier)
                val nodeFactory = X0.j_2.b
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
                m0.b.A(localMap, X0.j_2.f, composerImpl)
                val setCompositeKeyHash = X0.j_2.j
                if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
                    A.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                m0.b.A(materialized, X0.j_2.d, composerImpl)
                composerImpl.Y(-349225169)
                // The panel content is composed only while the returned value is above 0. At
                // exactly 0, only the empty box node remains.
                if ((animatedHeight.value as Number).toInt() > 0) {
                    X3.g_2.m(
                        screenState, panelState, orientationHolder, onRefresh, onRetry, onEvent,
                        androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0F), composerImpl,
                        (changed and 0xe) or 0x180000,
                    )
                }
                composerImpl.q(false)
                // The first q(false) closes the Y(-349225169) group around the conditional
                // content, and this q(true) matches the single c0 of this branch.
                composerImpl.q(true)
            }

            8 -> {
                val innerPadding = receiver as J.h0_2
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // Same bit folding as kind 1, but on the padding value: f(innerPadding) true adds
                // 4 and false adds 2, and the 0x13 == 18 test then decides whether the body may be
                // skipped.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.Composer).f(innerPadding)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    // The outer column starts from androidx.compose.foundation.layout.d_2.c with
                    // the inner padding applied, not from baseModifier.
                    val contentModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.d_2.c, innerPadding,
                    )
                    val onDismiss = action as Function0<*>?
                    val onConfirm = owner as Function0<*>?
                    val options = label as List<*>?
                    val selected = extra as MenuWithParams?
                    val onSelect = callback as Function1<*, *>?
                    val columnPolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    // The outer node's key hash, locals and materialized modifier are read before
                    // c0. The same nodeFactory is then reused for the inner box.
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composer, contentModifier)
                    val nodeFactory = X0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = X0.j_2.g
                    m0.b.A(columnPolicy, setMeasurePolicy, composer)
                    val setLocalMap = X0.j_2.f
                    m0.b.A(localMap, setLocalMap, composer)
                    val setCompositeKeyHash = X0.j_2.j
                    if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
                        A.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = X0.j_2.d
                    m0.b.A(materialized, setModifier, composer)
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0F)
                    if (!(1.0F > 0.0)) {
                        K.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The inner box gets weight 1.0F on a full-width modifier, with the last
                    // argument true. Options sit inside this weighted box, and the buttons follow
                    // it in the column.
                    val weighted = A.a_2.u(1.0F, fillWidth, true)
                    val boxPolicy = J.n.d(y0.c_2.a, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocalMap = composerImpl.l()
                    val boxMaterialized = y0.a_2.c(composer, weighted)
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(boxPolicy, setMeasurePolicy, composer)
                    m0.b.A(boxLocalMap, setLocalMap, composer)
                    // The inner box writes its own key hash under the same rule as the outer node:
                    // only when S is true or M differs from boxKeyHash.
                    if (composerImpl.S || composerImpl.M() != boxKeyHash) {
                        A.a_2.v(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
                    }
                    m0.b.A(boxMaterialized, setModifier, composer)
                    // The first q(true) after the options closes the inner box. The buttons that
                    // follow are therefore children of the outer column.
                    MenuSheet.options(null, options, selected, onSelect, composer, 0)
                    composerImpl.q(true)
                    // The buttons get dismiss then confirm, plus baseModifier passed with 16f and
                    // 0.0F, so they sit outside the weighted area.
                    MenuSheet.buttons(
                        6, onDismiss, onConfirm, composer,
                        androidx.compose.foundation.layout.a_2.n(baseModifier, 16f, 0.0F, 2),
                    )
                    // Closes the outer column, balancing the first c0 of this branch.
                    composerImpl.q(true)
                }
            }

            else -> {
                // Default branch for any kind other than 0 through 8. action must be a non-null
                // MutableState holding the current selection, or the cast throws before the skip
                // test runs.
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                val onSelected = callback as Function1<*, *>?
                val initial = owner as MenuWithParams?
                val selection = action as MutableState
                val dialogState = label as MenuDialogState?
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    composerImpl.Y(-1746271574)
                    // The dismiss handler K_2(initial, dialogState, selection, 6) is rebuilt when
                    // initial or dialogState changes. selection is not checked, because it is the
                    // same MutableState object on every pass.
                    val dismissInvalid = composerImpl.f(initial) or composerImpl.f(dialogState)
                    var onDismiss = composerImpl.M()
                    if (dismissInvalid || onDismiss === emptyValue) {
                        onDismiss = K_2(initial, dialogState, selection, 6)
                        composerImpl.j0(onDismiss)
                    }
                    composerImpl.q(false)
                    val options = extra as List<*>?
                    val current = selection.value as MenuWithParams?
                    composerImpl.Y(5004770)
                    var onSelect = composerImpl.M()
                    // The select handler over selection is built only on the sentinel and never
                    // rebuilt, so it keeps the first selection state it was given.
                    if (onSelect === emptyValue) {
                        onSelect = StateLambda(selection, 27)
                        composerImpl.j0(onSelect)
                    }
                    composerImpl.q(false)
                    composerImpl.Y(-1746271574)
                    // The confirm handler is keyed on onSelected and dialogState and captures
                    // selection, so confirming works with whatever the select handler last stored
                    // there.
                    val confirmInvalid = composerImpl.f(onSelected) or composerImpl.f(dialogState)
                    var onConfirm = composerImpl.M()
                    if (confirmInvalid || onConfirm === emptyValue) {
                        onConfirm = K_2(dialogState, selection, onSelected, 7)
                        composerImpl.j0(onConfirm)
                    }
                    composerImpl.q(false)
                    // The same onDismiss object is passed twice. The current value comes from
                    // selection at the time of this call, so each pass shows the latest selected
                    // item.
                    MenuSheet.dialog(
                        options, current, onDismiss as Function0<*>, onSelect as Function1<*, *>,
                        onDismiss, onConfirm as Function0<*>, composerImpl, 3072,
                    )
                }
            }
        }
        // Every branch ends here, so the method yields Unit whichever kind ran or was skipped.
        return Unit
    }
}
