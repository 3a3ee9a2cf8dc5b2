/*
 * Runs one of nine composable bodies, chosen by `variant`, from a single three-argument `invoke`.
 * The first argument is that body's state or scope, the second is the `Composer`, and the third is
 * the changed-flags int. `onAction` is the only callback any branch passes on: to an image chain,
 * an icon button, a clickable modifier, an action row, a button, or an error view. Most branches
 * return Unit, but variant 1 returns the Modifier it builds. Branches that switch on a state put
 * each case in its own replace group with a distinct key, so moving from one case to another
 * replaces the earlier case's slots instead of reusing them.
 */
package app.compose

import androidx.compose.ui.unit.dp
import animation.AnimatedVisibilityScope
import animation.ComposerHelpers
import app.storage3.UiUtils
import app.ui6.ButtonsKt
import callbacks.ForwardingAction
import app.chat.event.ChatContentState
import app.parcel.AppUiHelpers
import cursor.CursorUtil
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import functions.TriFunction
import graphics.BlendColorFilter
import graphics.TintColor
import image.Images
import indication.CommentsRepository
import app.events3.EventChannelHolder
import layout.BoxLayouts
import layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import material.CardDefaults
import app.core.Divider
import app.core.StringUtils
import modifiers.BorderModifiers
import node.UiNodeOperations
import paging.ErrorLoadState
import paging.LoadingState
import paging.NotLoadingState
import app.ui.post_editor.PostEditorComposables
import resources.PainterResources
import androidx.compose.runtime.Composer
import runtime.ComposerConstants
import runtime.Updaters
import app.subscriptions.state.ScreenContentState
import shape.Shapes
import strings.StringResources
import app.theme.AppShapes
import app.theme.AppTheme
import uicommon.Alignment
import uicommon.ComposedModifiers
import uicommon.Modifier2
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0

// One class for several composable bodies; `variant` selects which one runs.
class ContentStateLambda(val variant: Int, val onAction: Function0<Unit>) : TriFunction {

    /**
     * Every branch casts `p1` to Composer and `p2` to Number, so a caller passing other types for
     * a given variant gets a ClassCastException. Each modifier chain starts from `mod` rather than
     * from `state`.
     */
    override fun invoke(state: Any?, p1: Any?, p2: Any?): Any {
        val mod = Modifier2.INSTANCE
        return when (variant) {
            // Draws a single image whose modifier chain ends with a call that receives `onAction`,
            // so the image itself is the click target.
            7 -> {
                state as AnimatedVisibilityScope
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val painter = PainterResources.painterResource(2131233315, 0, composer)
                val tintColor = AppTheme.colors.onPrimary
                // The tint follows `onPrimary`, while the same chain's background uses `primary`.
                val colorFilter = BlendColorFilter(5, tintColor)
                val padded = androidx.compose.foundation.layout.a_2.l(mod, 2f)
                val background = AppTheme.colors.primary
                val shape = AppShapes.small
                // The modifier chain is built innermost first, from `padded` through the
                // background and clip to the `onAction` call and the outer 2.31f call. Reordering
                // these calls changes which steps wrap which. The same `shape` value is passed to
                // both the background call and the clip.
                Images.image(
                    painter,
                    null,
                    androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.f(
                            CursorUtil.clip(androidx.compose.foundation.a_2.b(padded, background, shape), shape),
                            false,
                            null,
                            null,
                            onAction,
                            15
                        ),
                        2.31f
                    ),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    composer,
                    48,
                    56
                )
                Unit
            }
            // Emits a box layout node by hand and places an indicator and an icon button inside
            // it, both routed through `boxScope.a` with `Alignment.Center`.
            4 -> {
                state as AnimatedVisibilityScope
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val center = Alignment.Center
                val boxScope = androidx.compose.foundation.layout.b.a
                val aligned = boxScope.a(mod, center)
                val circle = Shapes.circle
                val clipped = CursorUtil.clip(aligned, circle)
                val bordered = BorderModifiers.border(clipped, 1f, AppTheme.colors.border, circle)
                val boxModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(bordered, AppTheme.colors.cardBackground, circle),
                    9f
                )
                // The box's own measure policy uses `TopStart`; each child's placement comes from
                // its own `boxScope.a(mod, center)` modifier.
                val measurePolicy = BoxLayouts.boxMeasurePolicy(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                // The compound key hash and the composition-local map are read before the node
                // starts, so they describe the position where the node is emitted.
                val hashCode = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, boxModifier)
                val factory = UiNodeOperations.nodeFactory
                // Emits the box layout node by hand
                composerImpl.startReusableNode()
                // On first composition a new node is created from `factory`; on recomposition the
                // existing node at this slot is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                // Measure policy, then locals, then key hash, then modifier: these updates run
                // only after the node is started and before its children are emitted.
                Updaters.update(measurePolicy, UiNodeOperations.setMeasurePolicy, composer)
                Updaters.update(localMap, UiNodeOperations.setCompositionLocals, composer)
                val setKeyHash = UiNodeOperations.setCompositeKeyHash
                // The key hash is written when the node is new, or when the remembered value
                // differs from the current hash; otherwise the write is skipped.
                if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                    ComposerHelpers.applyCompositeKeyHash(hashCode, composerImpl, hashCode, setKeyHash)
                }
                Updaters.update(materialized, UiNodeOperations.setModifier, composer)
                val indicatorColor = AppTheme.colors.accent
                // The indicator is drawn first and gets the larger value (42f); the icon button
                // below gets 24f. The button draws after the indicator.
                Divider.indicator(
                    androidx.compose.foundation.layout.d_2.l(boxScope.a(mod, center), 42f),
                    indicatorColor,
                    3f,
                    0L,
                    0,
                    0.0f,
                    composer,
                    384,
                    56
                )
                // This is the same painter resource id that variant 7 uses.
                val painter = PainterResources.painterResource(2131233315, 0, composer)
                val iconColor = AppTheme.colors.accent
                val iconModifier = androidx.compose.foundation.layout.d_2.l(boxScope.a(mod, center), 24f)
                val tint = TintColor(iconColor)
                ButtonsKt.iconButton(
                    onAction, painter,
                    iconModifier, null, false, null,
                    tint, 0.0f, null, null, composer, 0, 952
                )
                // Closes the node opened by `startReusableNode`. Without it, the children would
                // stay inside an open node and the group structure would be unbalanced.
                composerImpl.end(true)
                Unit
            }
            // Picks the feed body from a `SubState`: an empty-feed view, an error view with retry,
            // or nothing.
            5 -> {
                val feedState = state as SubState
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                // If the caller left the state's change bits unset, they are filled from
                // `composer.changed(feedState)`. For example, a mask of 16 with an unchanged state
                // becomes 16 or 2 = 18; a changed state gives 16 or 4 = 20.
                val flags = if ((changedMask and 6) == 0) {
                    changedMask or (if ((composer as Composer).changed(feedState)) 4 else 2)
                } else {
                    changedMask
                }
                // Skips only when the masked flags equal 18 and the composer allows skipping. With
                // the numbers above, 18 and 0x13 = 18 skips, while 20 and 0x13 = 16 recomposes.
                if ((flags and 0x13) == 18 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else if (feedState is EmptyList) {
                    val composerImpl = composer as Composer
                    // Each case uses its own group key, so switching from empty to error discards
                    // the slots of the previous view.
                    composerImpl.startReplaceGroup(-276441077)
                    PostEditorComposables.emptyFeed(composerImpl, 0)
                    composerImpl.end(false)
                } else if (feedState is ErrorResult) {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-276351766)
                    // Only the error case passes `onAction` on, along with the error taken from
                    // `ErrorResult`.
                    PostEditorComposables.feedError(
                        feedState.error,
                        onAction,
                        composerImpl,
                        0
                    )
                    composerImpl.end(false)
                } else {
                    // Any other `SubState` emits an empty group, which keeps a distinct slot for
                    // that case.
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(1238016681)
                    composerImpl.end(false)
                }
                Unit
            }
            // Builds and returns a clickable Modifier instead of emitting UI; the whole body sits
            // inside the group keyed -756081143.
            1 -> {
                state as Modifier?
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-756081143)
                // A non-null value from this composition local is passed straight on as one
                // argument, and `channelHolder2` stays null.
                val channelHolder = composerImpl.consume(androidx.compose.foundation.c_2.a) as CommentsRepository?
                var channelHolder2: EventChannelHolder? = null
                if (channelHolder != null) {
                    // Both cases open their own group, so the remembered slot used in the null
                    // case never shares a position with the non-null case.
                    composerImpl.startReplaceGroup(-1604682242)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-1604549624)
                    // The interaction source is created only while the slot still holds `Empty`;
                    // later recompositions get back whatever value is stored there.
                    val remembered = composerImpl.rememberedValue()
                    channelHolder2 = (
                        if (remembered === ComposerConstants.Empty) {
                            ComposerHelpers.newInteractionSource(composerImpl)
                        } else {
                            remembered
                        }
                        ) as EventChannelHolder?
                    composerImpl.end(false)
                }
                // Both holders are passed, but at most one is non-null, depending on which branch
                // ran above. `onAction` is the click handler.
                val clickable = androidx.compose.foundation.a_2.d(
                    mod,
                    channelHolder2,
                    channelHolder,
                    true,
                    null,
                    onAction
                )
                // Closes the outer -756081143 group before returning, so the caller receives the
                // Modifier with the composer balanced.
                composerImpl.end(false)
                clickable
            }
            // Shows an action row whose title comes from a string resource and whose click goes
            // through a remembered wrapper around `onAction`.
            2 -> {
                state as androidx.compose.foundation.lazy.a_2
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                // This body checks only the 0x11 bits. A mask of 16 skips when the composer allows
                // it, while 17 (low bit set) always recomposes.
                if ((changedMask and 0x11) == 16 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val title = StringResources.getString(composer, 2131951782)
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(5004770)
                    // A new `ForwardingAction` is stored only when `onAction` changed or the slot
                    // is still empty. Otherwise the same instance is handed out again, keeping the
                    // callback argument to `actionRow` the same across recompositions.
                    val changed = composerImpl.changed(onAction)
                    var remembered = composerImpl.rememberedValue()
                    if (changed || remembered === ComposerConstants.Empty) {
                        remembered = ForwardingAction(2, onAction)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onCreate = remembered as Function0<Unit>
                    composerImpl.end(false)
                    StringResources.actionRow(
                        title,
                        onCreate,
                        composerImpl,
                        0
                    )
                }
                Unit
            }
            // Draws an outlined icon-and-text button inside a `ColumnScope`. It differs from
            // variant 0 only in its text style and content padding.
            6 -> {
                state as ColumnScope
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                if ((changedMask and 0x11) == 16 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val iconColor = AppTheme.textColors.secondary
                    // The 20f icon value here and the 50f button value below are independent
                    // literals; variant 0 shares its 20f with the content padding instead.
                    val iconModifier = androidx.compose.foundation.layout.d_2.l(mod, 20f)
                    val text = StringResources.getString(composer, 2131952087)
                    val textStyle = AppTheme.typography.secondaryButtonText
                    val buttonModifier = androidx.compose.foundation.layout.d_2.d(mod, 50f)
                    val border = UiUtils.borderStroke(1f, AppTheme.colors.buttonBorder)
                    // Read for its side effect only; the value is not used
                    CardDefaults.contentPadding
                    // The button background comes from the theme's `buttonBackground`; the `0L`
                    // second argument is passed through unchanged.
                    val buttonColors = CardDefaults.buttonColors(
                        AppTheme.colors.buttonBackground,
                        0L,
                        composer,
                        14
                    )
                    // Uses fixed padding of 16.dp horizontally and 14.dp vertically, whereas
                    // variant 0 builds its padding from `spacing`.
                    val contentPadding = PaddingValues(16.dp, 14.dp, 16.dp, 14.dp)
                    // `onAction` is the button's click handler, and `2131233640` is the icon
                    // resource id, shared with variant 0.
                    ButtonsKt.iconTextButton(
                        buttonModifier,
                        2131233640,
                        iconModifier,
                        iconColor,
                        text,
                        onAction,
                        0L,
                        textStyle,
                        border,
                        buttonColors,
                        contentPadding,
                        composer,
                        390,
                        6,
                        64
                    )
                }
                Unit
            }
            // Chooses the loading, error or content view of a screen from
            // `ScreenContentState.loadState`, passing `isReversed` and `isOnline` through to each.
            3 -> {
                val screenState = state as ScreenContentState
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                // The same change-bit fill as variant 5: a mask of 0 with an unchanged state
                // becomes 2, and 2 and 0x13 = 2 is not 18, so the body runs.
                val flags = if ((changedMask and 6) == 0) {
                    changedMask or (if ((composer as Composer).changed(screenState)) 4 else 2)
                } else {
                    changedMask
                }
                if ((flags and 0x13) == 18 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // `loadState` is read once for the type checks; the error branch reads
                    // `screenState.loadState` again to cast it.
                    val loadState = screenState.loadState
                    val isOnline = screenState.isOnline
                    val isReversed = screenState.isReversed
                    if (loadState is LoadingState) {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(-858488854)
                        CursorUtil.screenLoading(isReversed, isOnline, composerImpl, 0)
                        composerImpl.end(false)
                    } else if (loadState is ErrorLoadState) {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(-858348734)
                        // Only the error view gets `onAction`, along with the error taken from the
                        // load state.
                        CursorUtil.screenError(
                            (screenState.loadState as ErrorLoadState).error,
                            screenState.isReversed,
                            screenState.isOnline,
                            onAction,
                            composerImpl,
                            0
                        )
                        composerImpl.end(false)
                    } else {
                        // A load state that is neither loading, error nor not-loading throws from
                        // `whenBranchError` before any group is opened.
                        if (loadState !is NotLoadingState) {
                            throw StringUtils.whenBranchError(942136792, composer as Composer, false)
                        }
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(-858077236)
                        CursorUtil.screenContent(isReversed, isOnline, composerImpl, 0)
                        composerImpl.end(false)
                    }
                }
                Unit
            }
            // Draws the same outlined icon-and-text button as variant 6, but with `buttonText` as
            // the style and padding derived from `spacing`.
            0 -> {
                state as ColumnScope
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                if ((changedMask and 0x11) == 16 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val iconColor = AppTheme.textColors.secondary
                    // One value serves both the icon modifier and the first argument of the
                    // content-padding call, so changing it moves both.
                    val spacing = 20f
                    val iconModifier = androidx.compose.foundation.layout.d_2.l(mod, spacing)
                    val text = StringResources.getString(composer, 2131952087)
                    val textStyle = AppTheme.typography.buttonText
                    val buttonModifier = androidx.compose.foundation.layout.d_2.d(mod, 50f)
                    val border = UiUtils.borderStroke(1f, AppTheme.colors.buttonBorder)
                    // Read for its side effect only; the value is not used
                    CardDefaults.contentPadding
                    val buttonColors = CardDefaults.buttonColors(
                        AppTheme.colors.buttonBackground,
                        0L,
                        composer,
                        14
                    )
                    // The padding call receives `spacing`, 0.0f and 2; only the first comes from
                    // the shared value.
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(spacing, 0.0f, 2)
                    ButtonsKt.iconTextButton(
                        buttonModifier,
                        2131233640,
                        iconModifier,
                        iconColor,
                        text,
                        onAction,
                        0L,
                        textStyle,
                        border,
                        buttonColors,
                        contentPadding,
                        composer,
                        390,
                        6,
                        64
                    )
                }
                Unit
            }
            else -> {
                // Reached for any `variant` outside 0 to 7. It expects a `ChatContentState` and
                // picks the chat loading or error view from its `loadState`.
                val chatState = state as ChatContentState
                val composer = p1 as Composer
                val changedMask = (p2 as Number).toInt()
                // The same change-bit fill as variant 5: an unchanged chat state gives bit 2, and
                // a changed one gives bit 4.
                val flags = if ((changedMask and 6) == 0) {
                    changedMask or (if ((composer as Composer).changed(chatState)) 4 else 2)
                } else {
                    changedMask
                }
                if ((flags and 0x13) == 18 && (composer as Composer).isSkipping()) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val loadState = chatState.loadState
                    val isOnline = chatState.isOnline
                    // Unlike variant 3, the chat views receive only `isOnline`; there is no
                    // reversed flag in this state.
                    if (loadState is LoadingState) {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1105972648)
                        AppUiHelpers.chatLoading(isOnline, composerImpl, 0)
                        composerImpl.end(false)
                    } else if (loadState is ErrorLoadState) {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1106084372)
                        // The error view gets the error taken from `chatState.loadState` together
                        // with `onAction`.
                        AppUiHelpers.chatError(
                            (chatState.loadState as ErrorLoadState).error,
                            isOnline,
                            onAction,
                            composerImpl,
                            0
                        )
                        composerImpl.end(false)
                    } else {
                        // Any other load state throws from `whenBranchError`, just as in variant
                        // 3.
                        if (loadState !is NotLoadingState) {
                            throw StringUtils.whenBranchError(1144053811, composer as Composer, false)
                        }
                        val composerImpl = composer as Composer
                        // The not-loading case emits only an empty keyed group, so nothing is
                        // drawn once loading has finished.
                        composerImpl.startReplaceGroup(1106310021)
                        composerImpl.end(false)
                    }
                }
                Unit
            }
        }
    }
}
