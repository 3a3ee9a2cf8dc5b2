/*
 * Draws one of four composable bodies, chosen by kind, and reads payload as a different type in
 * each. Kind 0 lays out a row with an optional clickable icon, a spacer and a second icon. Kind 1
 * passes its content to ProvideAppThemeMode. Kind 2 builds a swipe-to-dismiss box for the view
 * model, with remembered state and a launched effect. Any other kind draws one DialNumber per
 * entry in NumberDial.numbers. The constructor must pair kind with a payload of the matching type,
 * or the cast inside invoke fails when it is composed.
 */
package post.state

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.theme.AppTheme
import app.theme.Themes
import buttons.IconButtons
import dismiss.DismissContents
import dismiss.DismissEffect
import dismiss.StateFactory
import graphics.Color
import helpers.KeyHashes
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Rows
import layout.Spacers
import material.DialState
import material.Icons
import material.NumberDial
import material.SwipeToDismiss
import material.SwipeToDismissState
import material.SwipeToDismissValue
import node.NodeOps
import platform.Locals
import resources.Painters
import restorers.RestoreLambda
import rootactions.RootAction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Effects
import androidx.compose.runtime.MutableFloatState
import runtime.Slots
import saveable.Saveables
import savers.StateSaveLambda
import saving.Saver
import semantics.Semantics
import sheets.SheetContent
import thresholds.DensityLambda
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl
import traversal.IndexLambda
import uicommon.Alignments
import uicommon.ComposedModifiers
import uicommon.EmptyModifier
import androidx.compose.ui.unit.Density

/**
 * Composable screen content; [kind] selects which variant is drawn.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContent : Function2<Composer, Int, Unit> {

    /**
     * Picks the branch in invoke: 0, 1 and 2 have their own bodies, and every other value,
     * negatives included, falls through to the dial branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on kind: a nullable Function0<Unit> for 0, ComposableLambda for 1,
     * LoggedInRootViewModelImpl for 2 and DialState otherwise. Only kind 0 accepts null.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val flag: Boolean

    /**
     * General form: the caller is responsible for making payload match kind.
     */
    constructor(payload: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.flag = flag
    }

    /**
     * Fixes kind to 1, so content always reaches the ProvideAppThemeMode branch.
     */
    constructor(flag: Boolean, content: ComposableLambda) {
        this.kind = 1
        this.flag = flag
        this.payload = content
    }

    override fun invoke(composer: Composer, changed: Int) {
        val kind = this.kind
        // Sentinel that each remember block compares by identity with rememberedValue, to tell a
        // first composition from a slot already filled.
        val empty = Slots.EMPTY
        val modifier = EmptyModifier
        val flag = this.flag
        val payload = this.payload

        when (kind) {
            0 -> {
                // A null onClick omits the clickable icon, and with it the spacer and end padding.
                val onClick = payload as Function0<Unit>?
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Needs both a click handler and flag. For example, onClick set with flag true
                    // gives 16 end padding, a spacer and both icons, while onClick null with flag
                    // true gives no padding and only the second icon.
                    val showsSpacer = onClick != null && flag
                    val endPadding = if (showsSpacer) 16f else 0f
                    val base = EmptyModifier
                    // Only the end padding varies here, and it stays 0 unless showsSpacer holds.
                    val padded = PaddingKt.padding(base, 0.0f, 0.0f, endPadding, 0.0f, 11)
                    val measurePolicy = Rows.rowMeasurePolicy(Arrangements.Start, Alignments.CenterVertically, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    // Compared below with the remembered key hash, so the node is updated only
                    // when that hash changes.
                    val keyHash = composerImpl.compositeKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, padded)
                    val factory = NodeOps.Constructor
                    // The reusable node must be started before creating or reusing it. It is
                    // created on the first composition and reused on later passes.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Measure policy, locals, key hash and modifier go onto the row node before
                    // any child is composed.
                    Effects.update(measurePolicy, NodeOps.SetMeasurePolicy, composer)
                    Effects.update(localMap, NodeOps.SetLocals, composer)
                    val setKeyHash = NodeOps.SetKeyHash
                    // Skips the key-hash write when the node is reused and its stored hash already
                    // matches.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    Effects.update(materialized, NodeOps.SetModifier, composer)
                    // Each conditional child sits in its own replace group, closed by end(false),
                    // so slot positions stay stable when a child appears or disappears.
                    composerImpl.startReplaceGroup(-197613934)
                    if (onClick != null) {
                        val iconModifier = SizeKt.size(base, 20f)
                        val painter = Painters.painterResource(2131233315, 0, composer)
                        val tint = AppTheme.textColors.primary
                        IconButtons.ClickableIcon(onClick, painter, iconModifier, null, false, null, Color(tint), 0.0f, null, null, composer, 384, 952)
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-197603100)
                    if (showsSpacer) {
                        Spacers.Spacer(composer, SizeKt.width(base, 4f))
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-197599418)
                    if (flag) {
                        val iconModifier = SizeKt.size(base, 20f)
                        val painter = Painters.painterResource(2131233333, 0, composer)
                        Icons.Icon(painter, null, iconModifier, AppTheme.textColors.secondary, composer, 432, 0)
                    }
                    composerImpl.end(false)
                    // Closes the node opened by startReusableNode above.
                    composerImpl.end(true)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Recomposition can be skipped only when the low two bits of changed equal
                    // 0b10 and the composer is skipping. Otherwise the theme mode is provided from
                    // flag around the content.
                    Themes.ProvideAppThemeMode(flag, payload as ComposableLambda, composer, 0)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            2 -> {
                // The cast happens before the skip check, so a payload of the wrong type fails
                // even on a skipped pass.
                val viewModel = payload as LoggedInRootViewModelImpl
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    val threshold = SwipeToDismiss.defaultThreshold
                    val initialValue = SwipeToDismissValue.Settled
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-485754360)
                    // The threshold function is rebuilt whenever LocalDensity yields a different
                    // Density.
                    val density = composerImpl.consume(Locals.LocalDensity) as Density
                    val densityChanged = composerImpl.changed(density)
                    var thresholdBlock = composerImpl.rememberedValue()
                    if (densityChanged || thresholdBlock === empty) {
                        thresholdBlock = DensityLambda(24, density)
                        composerImpl.updateRememberedValue(thresholdBlock)
                    }
                    val thresholdFunction = thresholdBlock as Function1<Float, Float>
                    composerImpl.end(false)
                    // No inputs are passed, so rememberSaveable never resets the state because of
                    // changed keys.
                    val inputs = arrayOf<Any?>()
                    val save = StateSaveLambda(10)
                    // The restore side receives the current threshold function, so a restored
                    // state is built with the same function as a fresh one.
                    val restore = RestoreLambda(thresholdFunction, 24)
                    val saver = Saver(save, restore)
                    // Uses or rather than ||, so both changed calls always run and each records
                    // its value in its slot.
                    val stateInputsChanged = composerImpl.changedInt(initialValue.ordinal) or composerImpl.changed(thresholdFunction)
                    var stateFactory = composerImpl.rememberedValue()
                    if (stateInputsChanged || stateFactory === empty) {
                        // The factory is replaced when the initial value ordinal or the threshold
                        // function changes.
                        stateFactory = StateFactory(initialValue, 13, thresholdFunction)
                        composerImpl.updateRememberedValue(stateFactory)
                    }
                    // The state is restored through the saver when saved data exists; otherwise it
                    // comes from the factory.
                    val state = Saveables.rememberSaveable(inputs, saver, stateFactory as Function0<Any?>, composerImpl, 0) as SwipeToDismissState
                    composerImpl.startReplaceGroup(5004770)
                    val viewModelChanged = composerImpl.changed(viewModel)
                    var dismissAction = composerImpl.rememberedValue()
                    if (viewModelChanged || dismissAction === empty) {
                        // The dismiss action is remembered per view model instance and rebuilt
                        // only when the view model changes.
                        dismissAction = RootAction(viewModel, 4)
                        composerImpl.updateRememberedValue(dismissAction)
                    }
                    val onDismiss = dismissAction as Function0<Unit>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(1498682515)
                    composerImpl.startReplaceGroup(1849434622)
                    var fractionHolder = composerImpl.rememberedValue()
                    if (fractionHolder === empty) {
                        // Starts at 1.0 and is remembered without keys. It is the one float state
                        // that both the effect and the sheet content receive.
                        fractionHolder = MutableFloatState(1.0f)
                        composerImpl.updateRememberedValue(fractionHolder)
                    }
                    val fraction = fractionHolder as MutableFloatState
                    composerImpl.end(false)
                    // The effect below is keyed on Unit and does not restart, so it reads
                    // onDismiss through this updated state to see the latest action.
                    val currentOnDismiss = Effects.rememberUpdatedState(onDismiss, composerImpl)
                    val effectKey = Unit
                    composerImpl.startReplaceGroup(-1746271574)
                    // Again or, not ||, so both inputs are recorded on every pass.
                    val effectInputsChanged = composerImpl.changedInstance(state) or composerImpl.changed(currentOnDismiss)
                    var effect = composerImpl.rememberedValue()
                    if (effectInputsChanged || effect === empty) {
                        effect = DismissEffect(state, fraction, currentOnDismiss, null)
                        composerImpl.updateRememberedValue(effect)
                    }
                    val effectBlock = effect as Function2<Any?, Any?, Any?>
                    composerImpl.end(false)
                    // The coroutine launches once while this composition stays in place. A rebuilt
                    // effect block does not restart it.
                    Effects.launchedEffect(effectKey, effectBlock, composerImpl)
                    // Closes the group opened before the fraction state.
                    composerImpl.end(false)
                    // Full width when the flag is set, otherwise a fixed 374 width
                    SwipeToDismiss.SwipeToDismissBox(
                        state,
                        DismissContents.background,
                        if (flag) SizeKt.fillMaxWidth(modifier, 1.0f) else SizeKt.width(modifier, 374f),
                        false,
                        false,
                        false,
                        null,
                        ComposableLambdas.rememberLambda(72875512, SheetContent(fraction, flag, viewModel, 3), composerImpl),
                        composerImpl,
                        12582968,
                        120,
                    )
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                // Same skip rule as the other branches, with the low bit of changed also passed to
                // shouldExecute.
                if (composerImpl.shouldExecute(changed and 0b1, (changed and 0b11) != 0b10)) {
                    val count = NumberDial.numbers.size
                    val state = payload as DialState
                    // Each dial number gets its own remembered semantics block. An empty numbers
                    // list draws nothing.
                    for (index in 0 until count) {
                        val number = NumberDial.numbers.get(index)
                        // The block is rebuilt only when the index stored at this slot differs.
                        val indexChanged = composerImpl.changedInt(index)
                        var block = composerImpl.rememberedValue()
                        if (indexChanged || block === empty) {
                            block = IndexLambda(index, 4)
                            composerImpl.updateRememberedValue(block)
                        }
                        // Every number shares the same DialState and this.flag. Only the semantics
                        // block and the number differ per iteration.
                        NumberDial.DialNumber(
                            Semantics.semantics(modifier, false, block as Function1<Any?, Unit>),
                            state,
                            number,
                            this.flag,
                            composerImpl,
                            0,
                        )
                    }
                } else {
                    // Skipping keeps the slot table aligned without recomposing the dial.
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
