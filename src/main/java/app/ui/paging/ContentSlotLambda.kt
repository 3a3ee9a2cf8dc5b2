/*
 * Adapts a three-argument slot block to a two-argument composable function, and kind decides how
 * the block is hosted. Kind 0 emits a column layout node, aligned top and start, and runs the
 * block inside it with the column scope. Every other kind runs the block directly with the row
 * scope and emits no node.
 */
package app.ui.paging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

class ContentSlotLambda(
    val block: (Any, Composer, Int) -> Unit,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The node is skipped only when the low two flag bits equal 2 and the composer
                // allows skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node wrapping the block
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(Modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The key hash is remembered in this group, so it is applied only on insertion
                    // or when it differs from the stored value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The block must run between the node's start and endNode so that what it
                    // emits becomes children of this column.
                    block(ColumnScopeInstance, composer, 6)
                    composer.endNode()
                }
            }

            else -> {
                // The composer decides from whether the low two bits differ from 2 and from bit 0.
                // The block gets flags 0, so it compares its own arguments.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    block(RowScopeInstance, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
