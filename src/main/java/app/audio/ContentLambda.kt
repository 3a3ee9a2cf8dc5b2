/*
 * Holds several composable bodies in one class, with the body picked by index in a single when.
 * Each branch first reads the composer's changed bitmask to decide whether to skip its body.
 * Indexes 0 and 2 render a float through renderValue. Index 1 draws a spacer above a section
 * header, and index 3 places a caption between two spacers. Index 4 and every other index build a
 * centered box with a remembered graphics layer block, then draw an overlay. The companion holds
 * shared instances for 0 to 3 only.
 */
package app.audio

import app.collectors.HashUtils
import app.reactions.ReactionLayerLambda
import app.ui.compose2.UiHelpers
import app.ui.layout.BoxLayout
import app.ui.layout.Spacers
import common.ForeignKeyUtils
import functions.TriFunction
import node.NodeOps
import app.ui.helpers.AppHelpers
import resources.StringResources
import androidx.compose.runtime.Composer
import runtime.ComposerConstants
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import runtime.Updaters
import uicommon.Alignment
import uicommon.ModifierCompanion
import uicommon.ModifierMaterializer
import widgets.WidgetHelpers

class ContentLambda(@JvmField val index: Int) : TriFunction {

    /**
     * The index is fixed at construction. Value, composer and expected are cast without checks, so
     * a caller passing the wrong types for the chosen index gets a ClassCastException.
     */
    override fun invoke(value: Any?, composer: Any?, expected: Any?): Any? {
        when (index) {
            0 -> {
                val floatValue = (value as Number).toFloat()
                val currentComposer = composer as Composer
                var changed = (expected as Number).toInt()
                // When the caller leaves the parameter bits (mask 6) at zero, the composer
                // compares the float itself and ORs in 4 for changed or 2 for unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((currentComposer as ComposerImpl).changed(floatValue)) 4 else 2)
                }
                // Worked numbers: expected 16 with an unchanged float gives 16 or 2 = 18, and 18
                // and 0x13 = 18, so the body skips if the composer is skipping. A changed float
                // gives 20, and 20 and 0x13 = 16, so the body runs.
                if ((changed and 0x13) == 18 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Masking with 0xe forwards only the parameter's bits. For example, 20 and 0xe
                    // = 4.
                    ForeignKeyUtils.renderValue(floatValue, currentComposer, changed and 0xe)
                }
            }

            1 -> {
                val currentComposer = composer as Composer
                val changed = (expected as Number).toInt()
                // This branch ignores value, so only the caller's bits are tested. 16 or 17 masked
                // with 0x11 gives 16 and 17, and only 16 allows a skip.
                if ((changed and 0x11) == 16 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    Spacers.spacer(
                        currentComposer,
                        androidx.compose.foundation.layout.d_2.d(ModifierCompanion.INSTANCE, 16f)
                    )
                    UiHelpers.SectionHeader(
                        StringResources.stringResource(currentComposer, 2131951683),
                        currentComposer,
                        0
                    )
                }
            }

            2 -> {
                // This branch is identical to index 0. The two companion constants are separate
                // instances running the same code.
                val floatValue = (value as Number).toFloat()
                val currentComposer = composer as Composer
                var changed = (expected as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((currentComposer as ComposerImpl).changed(floatValue)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    ForeignKeyUtils.renderValue(floatValue, currentComposer, changed and 0xe)
                }
            }

            3 -> {
                val currentComposer = composer as Composer
                val changed = (expected as Number).toInt()
                if ((changed and 0x11) == 16 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The same modifier base is reused for both spacers. Only the heights differ,
                    // 20 above the caption and 12 below it.
                    val modifier = ModifierCompanion.INSTANCE
                    Spacers.spacer(
                        currentComposer,
                        androidx.compose.foundation.layout.d_2.d(modifier, 20f)
                    )
                    UiHelpers.CaptionText(
                        StringResources.stringResource(currentComposer, 2131951682),
                        currentComposer,
                        0
                    )
                    Spacers.spacer(
                        currentComposer,
                        androidx.compose.foundation.layout.d_2.d(modifier, 12f)
                    )
                }
            }

            4 -> {
                val visibility = value as State
                val currentComposer = composer as Composer
                var changed = (expected as Number).toInt()
                if ((changed and 6) == 0) {
                    // This uses changedInstance, so a different State object counts as a change
                    // even when it holds the same value.
                    changed = changed or (if ((currentComposer as ComposerImpl).changedInstance(visibility)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    val aligned = androidx.compose.foundation.layout.b.a.a(ModifierCompanion.INSTANCE, Alignment.Center)
                    val impl = currentComposer as ComposerImpl
                    // Remembered layer block, recreated when the visibility state changes
                    impl.startReplaceGroup(5004770)
                    // This is true only when the parameter bits equal 4, meaning a new State
                    // instance. The remembered ReactionLayerLambda is then rebuilt so that it
                    // captures the current state. On first composition the slot holds EMPTY, which
                    // also forces creation.
                    val invalid = (changed and 0xe) == 4
                    var block = impl.rememberedValue()
                    if (invalid || block === ComposerConstants.EMPTY) {
                        block = ReactionLayerLambda(4, visibility)
                        impl.updateRememberedValue(block)
                    }
                    val function = block as Function1<*, *>
                    // This closes the replace group opened just above. Dropping it would leave the
                    // group stack unbalanced for everything composed after it.
                    impl.end(false)
                    val layered = androidx.compose.ui.graphics.a_2.a(aligned, function)
                    val measurePolicy = BoxLayout.measurePolicyFor(Alignment.TopStart, false)
                    // The key hash and composition locals are read before the node starts, so they
                    // describe this position in the tree.
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(impl, layered)
                    val factory = NodeOps.Constructor
                    // On first insertion a new node is built from the constructor. On
                    // recomposition the existing node is reused and only its properties are
                    // updated below.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(measurePolicy, NodeOps.SetMeasurePolicy, impl)
                    Updaters.set(localMap, NodeOps.SetCompositionLocals, impl)
                    val setKeyHash = NodeOps.SetCompositeKeyHash
                    // The key hash is written on insertion, or when the remembered value differs
                    // from the current hash. This avoids rewriting it on every recomposition.
                    if (impl.inserting || impl.rememberedValue() != hashCode) {
                        HashUtils.applyKeyHash(hashCode, impl, hashCode, setKeyHash)
                    }
                    Updaters.set(materialized, NodeOps.SetModifier, impl)
                    AppHelpers.renderPrimaryOverlay(impl, 0)
                    // This closes the reusable node opened above, after its measure policy,
                    // locals, key hash, modifier and overlay child are set.
                    impl.end(true)
                }
            }

            else -> {
                // Indexes 5 and up and negative indexes run this copy of branch 4. It differs only
                // in building the layer lambda with index 5 and drawing renderSecondaryOverlay.
                val visibility = value as State
                val currentComposer = composer as Composer
                var changed = (expected as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((currentComposer as ComposerImpl).changedInstance(visibility)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (currentComposer as ComposerImpl).isSkipping()) {
                    (currentComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    val aligned = androidx.compose.foundation.layout.b.a.a(ModifierCompanion.INSTANCE, Alignment.Center)
                    val impl = currentComposer as ComposerImpl
                    // Remembered layer block, recreated when the visibility state changes
                    impl.startReplaceGroup(5004770)
                    val invalid = (changed and 0xe) == 4
                    var block = impl.rememberedValue()
                    if (invalid || block === ComposerConstants.EMPTY) {
                        block = ReactionLayerLambda(5, visibility)
                        impl.updateRememberedValue(block)
                    }
                    val function = block as Function1<*, *>
                    impl.end(false)
                    val layered = androidx.compose.ui.graphics.a_2.a(aligned, function)
                    val measurePolicy = BoxLayout.measurePolicyFor(Alignment.TopStart, false)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(impl, layered)
                    val factory = NodeOps.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(measurePolicy, NodeOps.SetMeasurePolicy, impl)
                    Updaters.set(localMap, NodeOps.SetCompositionLocals, impl)
                    val setKeyHash = NodeOps.SetCompositeKeyHash
                    if (impl.inserting || impl.rememberedValue() != hashCode) {
                        HashUtils.applyKeyHash(hashCode, impl, hashCode, setKeyHash)
                    }
                    Updaters.set(materialized, NodeOps.SetModifier, impl)
                    WidgetHelpers.renderSecondaryOverlay(impl, 0)
                    impl.end(true)
                }
            }
        }
        // The result is Unit whether the body ran or was skipped.
        return Unit
    }

    /**
     * There is no shared instance here for index 4 or the fallback branch; those need their own
     * construction with the index.
     */
    companion object {
        @JvmField
        val VALUE_CONTENT = ContentLambda(0)

        @JvmField
        val HEADER_ITEM = ContentLambda(1)

        @JvmField
        val VALUE_CONTENT_ALT = ContentLambda(2)

        @JvmField
        val CAPTION_ITEM = ContentLambda(3)
    }
}
