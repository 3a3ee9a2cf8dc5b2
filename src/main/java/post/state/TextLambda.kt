/*
 * Renders a given text in one of eleven forms selected by kind. Kinds 0, 3, 7 and 8 call Text with
 * the body, caption, subtitle or title style from AppTheme. Kind 1 uses Labels.AppText, and kind 2
 * wraps a kind-1 TextLambda in ProvideAppTheme. Kind 4 replaces the text's semantics, while 5 and
 * 6 call Text without a style. Kind 9 and any other value center the text in a box that fills the
 * available size, using the primary text color.
 */
package post.state

import androidx.compose.foundation.layout.SizeKt
import app.theme.AppTheme
import app.theme.Themes
import helpers.KeyHashes
import lambdas.ComposableLambdas
import layout.Boxes
import material.Texts
import node.NodeOps
import properties.PropertiesLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Effects
import runtime.Slots
import semantics.Semantics
import uicommon.Alignments
import uicommon.ComposedModifiers
import uicommon.EmptyModifier
import widgets.Labels

/**
 * Composable text content; [kind] selects which variant is drawn.
 */
@Suppress("UNCHECKED_CAST")
class TextLambda(
    @JvmField val text: String,
    @JvmField val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The branches share one skip rule: the body is skipped only when the low two bits of changed
     * say nothing changed and the composer allows skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    val style = AppTheme.typography.body
                    // Only the text and the body style are given; the other Text arguments are
                    // left unset.
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Delegates the drawing entirely to AppText, with no style chosen here.
                    Labels.AppText(text, composer, 0)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            2 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Nests a new TextLambda of kind 1, so this branch draws the same text as kind
                    // 1 but inside the app theme.
                    Themes.ProvideAppTheme(
                        ComposableLambdas.rememberLambda(2115812924, TextLambda(text, 1), composer),
                        composer,
                        6,
                    )
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            3 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    val style = AppTheme.typography.caption
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            4 -> {
                val composerImpl = composer as ComposerImpl
                // Uses shouldExecute with the low changed bit, instead of checking skipping
                // directly.
                if (composerImpl.shouldExecute(changed and 0b1, (changed and 0b11) != 0b10)) {
                    var block = composerImpl.rememberedValue()
                    // The properties block is created once and kept for the life of this slot,
                    // since it has no keys.
                    if (block === Slots.EMPTY) {
                        block = PropertiesLambda(10)
                        composerImpl.updateRememberedValue(block)
                    }
                    // clearAndSetSemantics drops the semantics of the content beneath it, keeping
                    // only what the block sets.
                    val modifier = Semantics.clearAndSetSemantics(EmptyModifier, block as Function1<Any?, Unit>)
                    // No style is passed, unlike kinds 0, 3, 7 and 8.
                    Texts.Text(text, modifier, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262140)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            5 -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 0b1, (changed and 0b11) != 0b10)) {
                    // Plain Text with no modifier or style.
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            6 -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 0b1, (changed and 0b11) != 0b10)) {
                    // Draws exactly as kind 5 does.
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            7 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    val style = AppTheme.typography.subtitle
                    // Same call as kind 0, with the subtitle style.
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            8 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    val style = AppTheme.typography.title
                    // Same call as kind 0, with the title style.
                    Texts.Text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            9 -> {
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Centred box filling the available space, holding a single text
                    val alignment = Alignments.Center
                    val fill = SizeKt.FillWholeMaxSize
                    // Centers the single child inside the box.
                    val measurePolicy = Boxes.boxMeasurePolicy(alignment, false)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compositeKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val modifier = ComposedModifiers.materialize(composer, fill)
                    val factory = NodeOps.Constructor
                    // Same node sequence as the row in ScreenContent: create on insert, otherwise
                    // reuse, then set properties before the child.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Effects.update(measurePolicy, NodeOps.SetMeasurePolicy, composer)
                    Effects.update(localMap, NodeOps.SetLocals, composer)
                    val setKeyHash = NodeOps.SetKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    Effects.update(modifier, NodeOps.SetModifier, composer)
                    val color = AppTheme.textColors.primary
                    val style = AppTheme.typography.label
                    // Unlike the plain branches, the primary text color is passed explicitly,
                    // together with the label style.
                    Texts.Text(text, null, color, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                    // Closes the box node opened by startReusableNode.
                    composerImpl.end(true)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
            else -> {
                // Catches every kind not listed above, including negative values and values above
                // 9.
                if ((changed and 0b11) != 0b10 || !(composer as ComposerImpl).skipping) {
                    // Centred box filling the available space, holding a single text
                    val alignment = Alignments.Center
                    val fill = SizeKt.FillWholeMaxSize
                    val measurePolicy = Boxes.boxMeasurePolicy(alignment, false)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compositeKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val modifier = ComposedModifiers.materialize(composer, fill)
                    val factory = NodeOps.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Effects.update(measurePolicy, NodeOps.SetMeasurePolicy, composer)
                    Effects.update(localMap, NodeOps.SetLocals, composer)
                    val setKeyHash = NodeOps.SetKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    Effects.update(modifier, NodeOps.SetModifier, composer)
                    val color = AppTheme.textColors.primary
                    val style = AppTheme.typography.headline
                    // Same layout as kind 9, with the headline style in place of label.
                    Texts.Text(text, null, color, 0L, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                    composerImpl.end(true)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
            }
        }
    }
}
